/*
 * Drives the account screens under Robolectric the way a user would. Position 5 of the drawer
 * opens LoginActivity, text goes straight into the EditTexts, and the buttons are clicked. Answers
 * arrive asynchronously, so each step waits through Host.waitFor on a toast text or on the
 * activity finishing before it checks anything. The tests cover signup, login and logout, an OTP
 * password reset and the messages for wrong input, each with its own mobile number.
 */
package com.valdera.optp;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valdera.optp.Activity.ForgetPasswordActivity;
import com.valdera.optp.Activity.LoginActivity;
import com.valdera.optp.Activity.ParentAcitivity;
import com.valdera.optp.Util.AccountSharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Only the latest toast is compared, so waiting twice in a row for the same text would pass at
     * once.
     */
    static void waitForToast(String text) throws Exception {
        Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static LoginActivity openLogin(ParentAcitivity activity) {
        ListView drawer = activity.findViewById(R.id.menuList);
        // Position 5 is the login row while logged out and the logout row after login, as the
        // first test checks; the clicked view is null.
        drawer.performItemClick(null, 5, 5);
        return Host.next(activity, LoginActivity.class);
    }

    static void signUp(LoginActivity login, String mobile, String password, String confirm) {
        // Opens the form first, as a user would; the fixed name Ali is what the drawer later
        // greets.
        login.findViewById(R.id.showSignupTv).performClick();
        type(login, R.id.nameEdt, "Ali");
        type(login, R.id.emailEdt, "ali@example.com");
        type(login, R.id.signupNumberEdt, mobile);
        type(login, R.id.signupPassEdt, password);
        type(login, R.id.confirmPassEdt, confirm);
        login.findViewById(R.id.signupL).performClick();
    }

    static void logIn(LoginActivity login, String mobile, String password) {
        type(login, R.id.numberEdt, mobile);
        type(login, R.id.passEdt, password);
        login.findViewById(R.id.loginL).performClick();
    }

    /**
     * Signs a new customer up and logs in from the drawer, as a user would.
     */
    static ParentAcitivity loggedIn(String mobile) throws Exception {
        ParentAcitivity activity = Host.start();
        LoginActivity login = openLogin(activity);
        signUp(login, mobile, "secret", "secret");
        waitForToast("Signup successfully, please login");
        logIn(login, mobile, "secret");
        // Login finishes only after a "200" answer, so this waits out the request.
        Host.waitFor(login::isFinishing);
        // Pausing and resuming the main activity lets anything it refreshes on resume see the
        // stored login.
        Host.main.pause().resume();
        return activity;
    }

    private String drawerRow(ParentAcitivity activity, int position) {
        // The drawer adapter's items are the row labels as strings.
        return (String) ((ListView) activity.findViewById(R.id.menuList)).getAdapter().getItem(position);
    }

    @Test
    public void signUpLogInAndLogOut() throws Exception {
        ParentAcitivity activity = loggedIn("03001111111");
        assertEquals("Welcome Ali", ((TextView) activity.findViewById(R.id.userName)).getText().toString());
        assertEquals("LOGOUT", drawerRow(activity, 5));
        // The stored customer id came from the login answer's Data.
        assertFalse(AccountSharedPref.getReg_customerid().isEmpty());

        ((ListView) activity.findViewById(R.id.menuList)).performItemClick(null, 5, 5);
        // The same row now logs out at once, with no wait.
        assertEquals("Logout", ShadowToast.getTextOfLatestToast());
        Host.main.pause().resume();
        // After the resume, the row reads LOGIN again.
        assertEquals("LOGIN", drawerRow(activity, 5));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheOtp() throws Exception {
        String mobile = "03002222222";
        LoginActivity login = openLogin(Host.start());
        signUp(login, mobile, "old", "old");
        waitForToast("Signup successfully, please login");
        login.findViewById(R.id.forgotTv).performClick();
        // The OTP request has succeeded once a next activity is queued.
        Host.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        ForgetPasswordActivity reset = Host.next(login, ForgetPasswordActivity.class);
        // The file is read relative to the working directory. The last line naming this number
        // wins, and its final four characters are taken as the OTP. If no line matches, otp stays
        // empty.
        List<String> log = Files.readAllLines(Paths.get("target/shop-stub.log"));
        String otp = "";
        for (String line : log) {
            if (line.contains("SMS to " + mobile)) {
                otp = line.substring(line.length() - 4);
            }
        }
        // The number is typed again because LoginActivity passes no extras.
        type(reset, R.id.numberEdt, mobile);
        type(reset, R.id.otpEdt, otp);
        type(reset, R.id.passEdt, "new");
        type(reset, R.id.confirmPassEdt, "new");
        reset.findViewById(R.id.submitL).performClick();
        waitForToast("Password updated successfully");
        // The reset screen closes itself after the success toast.
        assertTrue(reset.isFinishing());

        // The LoginActivity opened earlier is still live under the reset screen and logs in with
        // the new password.
        logIn(login, mobile, "new");
        Host.waitFor(login::isFinishing);
        assertEquals("1", AccountSharedPref.getLogin_status());
    }

    @Test
    public void theLoginScreenRefusesWhatIsWrong() throws Exception {
        LoginActivity login = openLogin(Host.start());
        // With both fields empty, the number is the one reported.
        login.findViewById(R.id.loginL).performClick();
        assertEquals("Enter mobile number", ShadowToast.getTextOfLatestToast());

        signUp(login, "03003333333", "secret", "other");
        // This message is the server's, toasted by LoginActivity.Send, since the app does not
        // compare the passwords.
        waitForToast("Password and confirm password do not match");
        // The same number still signs up after the refused attempt.
        signUp(login, "03003333333", "secret", "secret");
        waitForToast("Signup successfully, please login");

        logIn(login, "03003333333", "wrong");
        waitForToast("Invalid mobile number or password");
        // A refused login leaves the screen open.
        assertFalse(login.isFinishing());
    }
}
