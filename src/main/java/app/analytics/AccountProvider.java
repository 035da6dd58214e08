/*
 * Supplies the account id that gets stamped onto outgoing analytics payloads.
 */
package app.analytics;

/**
 * 帐号信息提供者
 */
public interface AccountProvider {

    String getAccountId();
}
