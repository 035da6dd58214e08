package urls;

/**
 * The H5 pages of the server the app talks to (the merchant verification and wallet pages).
 */
public class ServerUrls {

    public static ServerUrls current = new ServerUrls("https://activity.example/statics/");

    private final String h5Base;

    public ServerUrls(String h5Base) {
        this.h5Base = h5Base;
    }

    public String getMerchantVerifyUrl() {
        return h5Base + "h5-merchant/index.html#/verify";
    }

    public String getWalletUrl() {
        return h5Base + "h5-wallet/index.html#/wallet";
    }
}
