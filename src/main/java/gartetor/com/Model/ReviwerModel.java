package gartetor.com.Model;

/**
 * One review of a property: reviewer name, profile picture URL, comment and rating, all kept as
 * the raw strings from the server.
 */
public class ReviwerModel {
    String username, user_profile, comment_data, rating;

    public String getUsername() {
        return username;
    }

    public String getUser_profile() {
        return user_profile;
    }

    public String getComment_data() {
        return comment_data;
    }

    public String getRating() {
        return rating;
    }

    /**
     * All four are stored as given. The rating stays text until a caller converts it.
     */
    public ReviwerModel(String username, String user_profile, String comment_data, String rating) {
        this.username = username;
        this.user_profile = user_profile;
        this.comment_data = comment_data;
        this.rating = rating;
    }
}
