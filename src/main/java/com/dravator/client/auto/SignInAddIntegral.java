package com.dravator.client.auto;

/**
 * The points task a web page sent the user to finish (its id), so the points can be claimed when
 * the task is done; cleared when a client page shows again.
 */
public class SignInAddIntegral {
    public static String activityId;
}
