package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A new account: name, email, password and the slug of the organisation it joins.
 */
public class RegisterRequest {
    @SerializedName("first_name")
    public String firstName;
    @SerializedName("last_name")
    public String lastName;
    @SerializedName("email")
    public String email;
    @SerializedName("password")
    public String password;
    @SerializedName("organization")
    public String organization;
}
