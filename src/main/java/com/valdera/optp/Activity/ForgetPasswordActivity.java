/*
 * Resets a password using a mobile number, an OTP code and a new password typed twice. Tapping
 * submit first runs Validate, which stops at the first problem with a toast. Only a fully valid
 * form reaches Submit, which sends the four values asynchronously through Retrofit while a
 * progress dialog shows. The reply's "Response" object decides the outcome: Code "200" shows
 * success and closes the screen, and any other code shows the server's Message.
 */
package com.valdera.optp.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.valdera.optp.R;
import com.valdera.optp.Services.ApiClient;
import com.valdera.optp.Services.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordActivity extends AppCompatActivity {
    LinearLayout submit;
    EditText number, passw, conpass, otp;
    ProgressDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        number = (EditText) findViewById(R.id.numberEdt);
        passw = (EditText) findViewById(R.id.passEdt);
        conpass = (EditText) findViewById(R.id.confirmPassEdt);
        otp = (EditText) findViewById(R.id.otpEdt);

        submit = (LinearLayout) findViewById(R.id.submitL);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Validate()) {
                    Submit();
                }
            }
        });
    }

    protected void showDialog(String message) {
        // A dialog is created only when none exists or the old one is hidden, so repeated calls
        // never stack two; the last argument makes it cancelable with the back key.
        if ((dialog == null) || !dialog.isShowing())
            dialog = ProgressDialog.show(this, "Please wait...", message, false, true);
    }

    protected void dismissDialog() {
        if (dialog != null)
            dialog.dismiss();
    }


    private void Submit() {
        showDialog("Please wait...");
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Values go in the order number, OTP, password, confirmation; reordering them here changes
        // which field the server receives.
        Call<JsonElement> jsonElementCall = apiInterface.UpdatePassword(number.getText().toString(),otp.getText().toString(),passw.getText().toString(),conpass.getText().toString());
        jsonElementCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // The dialog is dismissed before parsing, so it closes whether the reply succeeds,
                // fails or cannot be parsed.
                dismissDialog();
                try {
                    // A missing body becomes the text "null", which fails to parse and ends in the
                    // catch below without any message shown.
                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                    JSONObject responceObj = jsonObject.getJSONObject("Response");
                    // getString also returns a numeric 200 as "200", so either JSON form matches.
                    if (responceObj.getString("Code").equals("200")) {
                        Toast.makeText(ForgetPasswordActivity.this, "Password updated successfully", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(ForgetPasswordActivity.this, responceObj.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                } catch(JSONException e){

                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                dismissDialog();
            }
        });
    }


    private boolean Validate() {
        boolean valid = false;
        if (number.getText().toString().length() == 0) {
            // Checks run top to bottom and stop at the first empty field, so only one toast shows;
            // for example, a filled number with an empty password gives just "Enter password".
            Toast.makeText(this, "Enter mobile number", Toast.LENGTH_SHORT).show();
        } else if (passw.getText().toString().length() == 0) {
            Toast.makeText(this, "Enter password", Toast.LENGTH_SHORT).show();
        } else if (conpass.getText().toString().length() == 0) {
            Toast.makeText(this, "Enter confirm password", Toast.LENGTH_SHORT).show();
        } else if (otp.getText().toString().length() == 0) {
            Toast.makeText(this, "Enter otp code", Toast.LENGTH_SHORT).show();
        } else if (!passw.getText().toString().equals(conpass.getText().toString())) {
            // This is reached only when all four fields are non-empty; the comparison is exact, so
            // "abc " and "abc" differ.
            Toast.makeText(this, "confirm password must be same", Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }

        return valid;
    }
}
