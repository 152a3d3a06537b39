/*
 * Runs the sign-in screens in Robolectric and checks what they store in LoggedInUser and which
 * screen each opens next. Each test builds LoginActivity, acts on its views and reads the started
 * Intents. started() removes the next Intent and checks its target class, and open() builds that
 * screen from it. assertNoScreenOpened only peeks, allowing Intents without a component, such as
 * permission or sign-in service requests. Server answers arrive later than the click, so results
 * are awaited by polling toasts, dialogs or stored values with the inherited waitUntil.
 */
package gartetor.com;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import gartetor.com.LoginRegistrationAndProfileAccount.Activity.Forgetpassword;
import gartetor.com.LoginRegistrationAndProfileAccount.Activity.LoginActivity;
import gartetor.com.LoginRegistrationAndProfileAccount.Activity.RegisterActivity;
import gartetor.com.Model.DataModel;
import gartetor.com.MutualContainer.MainActivity;
import gartetor.com.MutualContainer.UserProfile;
import gartetor.com.Sharedprefrences.LoggedInUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 2's sign-in jobs from the entry screen against the booking server stand-in: email,
 * Facebook and Google sign-in, registration, password reset and the main screen's drawer.
 */
public class SignInTest extends AppTest {

    @Test
    public void emailSignInStoresTheUserAndOpensMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // signIn returns only after the progress dialog has closed, so the stored user can be read
        // directly.
        signIn(login, "guest@example.com", "secret123");

        started(login, MainActivity.class);
        // A fresh LoggedInUser reads what the sign-in stored, not state held by the activity.
        LoggedInUser user = new LoggedInUser(login);
        assertEquals("1", user.getUser_id());
        assertEquals("Alex", user.getuser_firstname());
        assertEquals("Doe", user.getuser_lastname());
        assertEquals("guest@example.com", user.getUser_email());
    }

    @Test
    public void emailSignInRefusesBadInputLocallyAndAWrongPasswordByTheServer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each row holds an email, a password and the expected toast. Empty fields are reported
        // before a bad email format, and a password of only spaces counts as empty.
        String[][] refused = {
                {"", "", "Please fill required fields"},
                {"", "secret123", "Enter Email Address"},
                {"guest.example.com", "secret123", "Please enter valid email !!"},
                {"guest@example.com", "  ", "Enter Password"},
        };
        // One form is reused, so each case overwrites both fields before tapping login.
        for (String[] c : refused) {
            type(login, R.id.input_email, c[0]);
            type(login, R.id.input_password, c[1]);
            login.findViewById(R.id.tv_login).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // Nothing was sent: every request first shows the progress dialog.
        assertNull(ShadowDialog.getLatestDialog());

        signIn(login, "guest@example.com", "wrong-password");
        // The wrong password gets past the local checks, so its toast only appears once the server
        // answers.
        waitUntil(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertNoScreenOpened(login);
        // A refused sign-in leaves the stored user id as an empty string.
        assertEquals("", new LoggedInUser(login).getUser_id());
    }

    @Test
    public void facebookSignInStoresTheAccountAndOpensMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.icon_facebook).performClick();
        Intent facebook = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(LoginButton.ACTION_LOGIN, facebook.getAction());

        // receiveResult hands this result to the activity's onActivityResult as if the sign-in
        // screen had returned it.
        shadowOf(login).receiveResult(facebook, Activity.RESULT_OK, new Intent()
                .putExtra(LoginButton.EXTRA_ID, "fb-1001")
                .putExtra(LoginButton.EXTRA_NAME, "Nikos Fb")
                .putExtra(LoginButton.EXTRA_EMAIL, "nikos@example.com")
                .putExtra(LoginButton.EXTRA_PICTURE_URL, "http://127.0.0.1/nikos.png"));
        // The login screen finishes itself once the account is stored and main is started, so this
        // marks the end of that work.
        waitUntil(login::isFinishing);

        Intent main = started(login, MainActivity.class);
        // The main Intent carries the profile as one string, which must include the account id.
        assertTrue(main.getStringExtra("userProfile").contains("fb-1001"));
        LoggedInUser user = new LoggedInUser(login);
        assertEquals("fb-1001", user.getUser_id());
        assertEquals("Nikos Fb", user.getuser_firstname());
        assertEquals("http://127.0.0.1/nikos.png", user.getuser_profile_pic());
    }

    @Test
    public void googleSignInStoresTheAccountAndOpensMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.icon_gmail).performClick();
        Intent google = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, google.getAction());

        shadowOf(login).receiveResult(google, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignIn.EXTRA_ID, "g-2002")
                .putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "Eva Google")
                .putExtra(GoogleSignIn.EXTRA_EMAIL, "eva@example.com")
                .putExtra(GoogleSignIn.EXTRA_PHOTO_URL, "http://127.0.0.1/eva.png"));
        waitUntil(login::isFinishing);

        started(login, MainActivity.class);
        assertEquals("User Signed In", ShadowToast.getTextOfLatestToast());
        LoggedInUser user = new LoggedInUser(login);
        assertEquals("g-2002", user.getUser_id());
        assertEquals("Eva Google", user.getuser_firstname());
        assertEquals("eva@example.com", user.getUser_email());
    }

    @Test
    public void cancelledFacebookAndGoogleSignInsStayOnTheForm() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.findViewById(R.id.icon_facebook).performClick();
        Intent facebook = shadowOf(login).getNextStartedActivityForResult().intent;
        // A cancelled result carries no data Intent, so null is what the screen must handle.
        shadowOf(login).receiveResult(facebook, Activity.RESULT_CANCELED, null);

        login.findViewById(R.id.icon_gmail).performClick();
        Intent google = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(google, Activity.RESULT_CANCELED, null);
        // Idling the main looper lets posted work, such as dismissing the Google progress dialog,
        // run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertNoScreenOpened(login);
        assertFalse(login.isFinishing());
        assertFalse("the Google sign-in progress dialog is closed", ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", new LoggedInUser(login).getUser_id());
        assertTrue(login.findViewById(R.id.input_email).isShown());
    }

    @Test
    public void registrationLoadsCountryCodesRegistersOnceAndRefusesTheSameEmail() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_registration).performClick();
        RegisterActivity register = open(login, RegisterActivity.class);

        AutoCompleteTextView code = register.findViewById(R.id.input_countycode);
        waitUntil(() -> code.getAdapter() != null);
        ListAdapter suggestions = code.getAdapter();
        // Country names and their codes are separate items in one list: Greece at 0, +30 at 1.
        assertEquals(6, suggestions.getCount());
        assertEquals("Greece", suggestions.getItem(0));
        assertEquals("+30", suggestions.getItem(1));

        type(register, R.id.input_firstname, "Nora");
        type(register, R.id.input_lastname, "New");
        type(register, R.id.input_email, "nora.signin@example.com");
        type(register, R.id.input_password, "nora1234");
        type(register, R.id.input_mobile, "912345678");
        // Picks a suggestion from the dropdown, as a user does.
        code.setText("+35");
        // Typing "+35" filters the suggestions down to a single one, and the code waits for that
        // filter to finish.
        waitUntil(() -> suggestions.getCount() == 1);
        code.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        code.setListSelection(0);
        // performCompletion with item 0 selected replaces the text with the full suggestion, +351.
        code.performCompletion();
        assertEquals("+351", code.getText().toString());
        register.findViewById(R.id.tv_signup).performClick();
        // The sign-in form's permission request is a started Intent too: wait for the answer.
        waitUntil(() -> "Registration successful!".equals(ShadowToast.getTextOfLatestToast()));

        started(register, MainActivity.class);
        LoggedInUser user = new LoggedInUser(register);
        assertFalse(user.getUser_id().isEmpty());
        assertEquals("Nora", user.getuser_firstname());
        assertEquals("nora.signin@example.com", user.getUser_email());
        assertEquals("+351", user.getCountry_code());

        // Registering again with the same form sends the same email, and the server refuses it.
        register.findViewById(R.id.tv_signup).performClick();
        waitUntil(() -> "This email is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertNoScreenOpened(register);

        // A code typed by hand, with no suggestion picked, is the one sent.
        type(register, R.id.input_email, "nora.typed@example.com");
        code.setText("+30");
        register.findViewById(R.id.tv_signup).performClick();
        // The stored email changing to the new address shows the second registration succeeded and
        // replaced the stored user.
        waitUntil(() -> "nora.typed@example.com".equals(user.getUser_email()));
        assertEquals("+30", user.getCountry_code());
    }

    @Test
    public void passwordResetAnswersKnownAndUnknownEmails() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forgetpswrd).performClick();
        Forgetpassword reset = open(login, Forgetpassword.class);

        // Unknown emails are answered by the server with a toast and no screen change.
        type(reset, R.id.input_email, "nobody@mail-2.example.com");
        reset.findViewById(R.id.tv_resetpassword).performClick();
        waitUntil(() -> "No account is registered with this email".equals(ShadowToast.getTextOfLatestToast()));
        assertNoScreenOpened(reset);

        type(reset, R.id.input_email, "maria@example.com");
        reset.findViewById(R.id.tv_resetpassword).performClick();
        waitUntil(() -> "A link to reset your password has been sent to maria@example.com"
                .equals(ShadowToast.getTextOfLatestToast()));
        // After a successful reset request, the screen sends the user back to the sign-in form.
        started(reset, LoginActivity.class);
    }

    @Test
    public void drawerHeaderOpensTheProfileAndLogOutReturnsToTheForm() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn(login, "maria@example.com", "pass4567");
        MainActivity main = open(login, MainActivity.class);
        ListView drawer = main.findViewById(R.id.left_drawer);

        // Drawer item 0 is the header, which opens the profile of the signed-in user.
        drawer.performItemClick(drawer.getAdapter().getView(0, null, drawer), 0, 0);
        UserProfile profile = open(main, UserProfile.class);
        assertEquals("Maria Lind", ((TextView) profile.findViewById(R.id.tv_username)).getText().toString());

        // The log-out item is found by its localised name rather than a fixed index. Items that
        // are not DataModel are skipped, and logOut stays -1 if none matches.
        int logOut = -1;
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            Object item = drawer.getAdapter().getItem(i);
            if (item instanceof DataModel && ((DataModel) item).name.equals(main.getString(R.string.main_logout))) {
                logOut = i;
            }
        }
        drawer.performItemClick(drawer.getAdapter().getView(logOut, null, drawer), logOut, 0);
        // Logging out clears the stored user id and finishes main.
        assertEquals("", new LoggedInUser(main).getUser_id());
        assertTrue(main.isFinishing());

        LoginActivity again = open(main, LoginActivity.class);
        assertNoScreenOpened(again);
        assertFalse(again.isFinishing());
        // The form container is visible, showing the form is offered again and not skipped.
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_visible).getVisibility());
    }

    /** Types the credentials and taps the login button; waits until the server has answered. */
    private static void signIn(LoginActivity login, String email, String password) {
        type(login, R.id.input_email, email);
        type(login, R.id.input_password, password);
        login.findViewById(R.id.tv_login).performClick();
        // Inputs refused locally show no dialog, which is why this accepts a null dialog as well
        // as a closed one.
        waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Only requests outside the app (permissions, sign-in services) may have been started. */
    private static void assertNoScreenOpened(Activity activity) {
        Intent last = shadowOf(activity).peekNextStartedActivity();
        // An Intent with no component targets no screen in the app, such as a permission or
        // sign-in service request. The message prints the Intent if the check fails.
        assertTrue(String.valueOf(last), last == null || last.getComponent() == null);
    }

    /**
     * Setting the text replaces whatever the field held, so earlier cases leave nothing behind.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The Intent the activity started last, which must name the expected screen. */
    private static Intent started(Activity from, Class<? extends Activity> expected) {
        // This removes the Intent it checks, so calling it twice in a row checks two different
        // Intents.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue(String.valueOf(next), next != null && next.getComponent() != null);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Follows the Intent the activity started last into the screen it names. */
    private static <T extends Activity> T open(Activity from, Class<T> expected) {
        // Building the screen from the started Intent gives it the same extras the app sent.
        return Robolectric.buildActivity(expected, started(from, expected)).setup().get();
    }
}
