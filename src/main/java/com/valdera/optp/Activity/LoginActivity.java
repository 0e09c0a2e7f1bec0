/*
 * Sends three requests (sign in, sign up and the OTP request) through Send. Send shows the shared
 * progress dialog, enqueues the Retrofit call and hides the dialog when the call ends. It calls
 * the given Success only when the answer's code is "200". The login and signup buttons must first
 * pass Validate or ValidateSignup, while the forgot link checks only the mobile number. A login
 * stores the customer in AccountSharedPref and finishes, a signup copies its number into the login
 * form, and an OTP request opens ForgetPasswordActivity.
 */
package com.valdera.optp.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.valdera.optp.R;
import com.valdera.optp.Services.ApiClient;
import com.valdera.optp.Services.ApiInterface;
import com.valdera.optp.Util.AccountSharedPref;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs a customer in with mobile number and password, signs a new one up on the same screen, and
 * asks for the OTP that ForgetPasswordActivity needs to set a new password.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * The LinearLayouts login and signup act as buttons; signupLayout wraps the signup form, which
     * showSignup opens and only a successful Signup closes.
     */
    LinearLayout login, signup, signupLayout;
    /**
     * number and passw belong to the login form, and number also feeds GetOtp; the other five fill
     * the signup request.
     */
    EditText number, passw, name, email, signupNumber, signupPassw, signupConpass;
    TextView forgot, showSignup;
    ProgressDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        number = (EditText) findViewById(R.id.numberEdt);
        passw = (EditText) findViewById(R.id.passEdt);
        name = (EditText) findViewById(R.id.nameEdt);
        email = (EditText) findViewById(R.id.emailEdt);
        signupNumber = (EditText) findViewById(R.id.signupNumberEdt);
        signupPassw = (EditText) findViewById(R.id.signupPassEdt);
        signupConpass = (EditText) findViewById(R.id.confirmPassEdt);
        signupLayout = (LinearLayout) findViewById(R.id.signupLayout);

        login = (LinearLayout) findViewById(R.id.loginL);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field stops here, so no request and no dialog start.
                if (Validate()) {
                    Login();
                }
            }
        });

        showSignup = (TextView) findViewById(R.id.showSignupTv);
        showSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shows the form; nothing but a successful signup hides it again.
                signupLayout.setVisibility(View.VISIBLE);
            }
        });

        signup = (LinearLayout) findViewById(R.id.signupL);
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ValidateSignup()) {
                    Signup();
                }
            }
        });

        forgot = (TextView) findViewById(R.id.forgotTv);
        forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password may be empty here, and the number is checked for length only, so a
                // single space still sends a request.
                if (number.getText().toString().length() == 0) {
                    Toast.makeText(LoginActivity.this, "Enter mobile number", Toast.LENGTH_SHORT).show();
                } else {
                    GetOtp();
                }
            }
        });
    }

    /**
     * A new dialog is made only when none is showing, so overlapping requests share one; it is
     * cancelable, but cancelling only hides it and the request and its callback still run.
     */
    protected void showDialog(String message) {
        if ((dialog == null) || !dialog.isShowing())
            dialog = ProgressDialog.show(this, "Please wait...", message, false, true);
    }

    protected void dismissDialog() {
        // dialog is null only before the first request has been sent.
        if (dialog != null)
            dialog.dismiss();
    }

    private void Login() {
        // A fresh ApiInterface is built from ApiClient's client for each request; Signup and
        // GetOtp do the same.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Send(apiInterface.signinUser(number.getText().toString(), passw.getText().toString()), new Success() {
            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                // Kept for the drawer, the checkout and the order history.
                JSONObject data = jsonObject.getJSONObject("Data");
                // Called with this activity before the static setters below; its return value is
                // not kept.
                AccountSharedPref.getIntance(LoginActivity.this);
                // Each getString throws JSONException on a missing key, and Send catches it, so
                // any later setters, the toast and finish are then skipped.
                AccountSharedPref.setReg_customerid(data.getString("CustomerAccountId"));
                AccountSharedPref.setReg_fname(data.getString("Name"));
                AccountSharedPref.setReg_email(data.getString("Email"));
                AccountSharedPref.setReg_phone(data.getString("MobileNo"));
                // The login flag is kept as the string "1".
                AccountSharedPref.setLogin_status("1");
                Toast.makeText(LoginActivity.this, "Login successfully", Toast.LENGTH_SHORT).show();
                // Closing the screen brings back whatever started it.
                finish();
            }
        });
    }

    private void Signup() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Both passwords are sent without being compared here; a mismatch comes back as a
        // non-"200" code whose Message Send toasts.
        Send(apiInterface.signupUser(name.getText().toString(), email.getText().toString(), signupNumber.getText().toString(), signupPassw.getText().toString(), signupConpass.getText().toString()), new Success() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Toast.makeText(LoginActivity.this, "Signup successfully, please login", Toast.LENGTH_SHORT).show();
                // The new customer logs in with the number just registered.
                number.setText(signupNumber.getText().toString());
                // The signup fields keep their text after the form is hidden.
                signupLayout.setVisibility(View.GONE);
            }
        });
    }

    private void GetOtp() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The OTP is asked for the number in the login form; ForgetPasswordActivity is started
        // without extras, so that number is not passed on.
        Send(apiInterface.GetOtp(number.getText().toString()), new Success() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
            }
        });
    }

    /**
     * onSuccess may throw JSONException so callbacks can read fields directly; Send catches it.
     */
    interface Success {
        void onSuccess(JSONObject jsonObject) throws JSONException;
    }

    /**
     * Success is judged by the "Code" string inside "Response"; any other code toasts the
     * server's Message and leaves the form filled.
     */
    private void Send(Call<JsonElement> jsonElementCall, final Success success) {
        showDialog("Please wait...");
        jsonElementCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Dismissed before parsing, so a JSON error below cannot leave the dialog up.
                dismissDialog();
                try {
                    // An HTTP error status gives a null body, which String.valueOf turns into
                    // "null"; JSONObject rejects that, so the catch ends the call with no toast.
                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                    JSONObject responceObj = jsonObject.getJSONObject("Response");
                    // getString also turns a numeric 200 into "200", so either form counts as
                    // success.
                    if (responceObj.getString("Code").equals("200")) {
                        // The whole body goes to the callback, which picks "Data" itself.
                        success.onSuccess(jsonObject);
                    } else {
                        Toast.makeText(LoginActivity.this, responceObj.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {

                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A network failure only hides the dialog; the user sees no message.
                dismissDialog();
            }
        });
    }

    /**
     * Only the first empty field is shown.
     */
    private boolean Validate() {
        // Length is checked without trimming, so a password of one space passes.
        boolean valid = false;
        if (number.getText().toString().length() == 0) {
            Toast.makeText(this, "Enter mobile number", Toast.LENGTH_SHORT).show();
        } else if (passw.getText().toString().length() == 0) {
            Toast.makeText(this, "Enter password", Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Checks run in form order (name, email, number, password, confirmation) and only the first
     * empty one is toasted; the two passwords are not compared.
     */
    private boolean ValidateSignup() {
        boolean valid = false;
        if (name.getText().toString().length() == 0) {
            Toast.makeText(this, "Enter name", Toast.LENGTH_SHORT).show();
        } else if (email.getText().toString().length() == 0) {
            Toast.makeText(this, "Enter email", Toast.LENGTH_SHORT).show();
        } else if (signupNumber.getText().toString().length() == 0) {
            Toast.makeText(this, "Enter mobile number", Toast.LENGTH_SHORT).show();
        } else if (signupPassw.getText().toString().length() == 0) {
            Toast.makeText(this, "Enter password", Toast.LENGTH_SHORT).show();
        } else if (signupConpass.getText().toString().length() == 0) {
            Toast.makeText(this, "Enter confirm password", Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        return valid;
    }
}
