package unnamed;

/**
 * JSON body fields for an auth request, keyed by the annotated names.
 */
public class AuthPayload {
    @JsonKey("app_name")
    public String appName;
    @JsonKey("employee_id")
    public String employeeId;
    @JsonKey("org_identifier")
    public String orgIdentifier;
    @JsonKey("timestamp")
    public String timestamp;
    @JsonKey("token")
    public String token;
}
