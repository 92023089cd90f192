package app.data.db;

import app.sdk.model.ApplicationInfo;

/**
 * Helper for ApiUrlProvider.
 */
public abstract class ApiUrlHelper {

    /**
     * For example, "api" and "api/" both give "api/v1/", so the result always ends with exactly
     * one slash after v1.
     */
    static String buildApiUrl(ApplicationInfo application) {
        String baseUrl = application.getBaseUrl();
        StringBuilder sb = new StringBuilder(baseUrl);
        if (!baseUrl.endsWith("/")) {
            // add slash at end if not there yet
            sb.append("/");
        }
        return sb.append("v1").append("/").toString();
    }
}
