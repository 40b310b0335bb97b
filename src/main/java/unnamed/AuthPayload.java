/*
 * Holds authentication fields as strings, which Gson maps to and from the snake_case JSON keys
 * named in each annotation.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class AuthPayload {
    @SerializedName("app_name")
    public String appName;
    @SerializedName("employee_id")
    public String employeeId;
    @SerializedName("org_identifier")
    public String orgIdentifier;
    @SerializedName("timestamp")
    public String timestamp;
    @SerializedName("token")
    public String token;
}
