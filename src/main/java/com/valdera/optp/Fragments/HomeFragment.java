/*
 * Builds the home screen: a banner slider filled from a network request and two tiles that open
 * the deals and combos screens. onCreateView sizes the slider from the display width, takes over
 * the host's shared back icon, shows a progress dialog and starts SetSlider. SetSlider builds its
 * own HTTP client and Retrofit instance. Its callback turns the JSON array of banners into a
 * Banner list and a list of image names that stay index-aligned, so a click on slide N opens the
 * deal of banner N. Clicks on the two tiles go through onClick.
 */
package com.valdera.optp.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.valdera.optp.Activity.ParentAcitivity;
import com.valdera.optp.Model.Banner;
import com.valdera.optp.R;
import com.valdera.optp.Services.ApiInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HomeFragment extends Fragment implements View.OnClickListener {

    SliderLayout mDemoSlider;

    /**
     * Image file names, one per banner, in response order; recreated on each response.
     */
    List<String> file;

    ProgressDialog dialog;

    /**
     * Display size in pixels, read once in onCreateView.
     */
    int width, height;

    Context context;

    /**
     * Stores the instance number under an empty key in the arguments bundle.
     */
    public static HomeFragment newInstance(int instance) {
        HomeFragment fragment;
        Bundle args = new Bundle();
        args.putInt("", instance);
        fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.home_fragment, container, false);

        mDemoSlider = (SliderLayout) v.findViewById(R.id.img_slider_home);

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();

        getActivity().findViewById(R.id.homelogo).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.homeTv).setVisibility(View.GONE);

        LinearLayout.LayoutParams sliderLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        sliderLP.width = width;
        // Makes the slider slightly taller than it is wide: a width of 1080 gives 1080 / 0.98 =
        // 1102.04, cast down to 1102.
        sliderLP.height = (int) (width / 0.98);
        // Replaces the listener on the host's static left icon: with more than one fragment on the
        // current stack it goes back, and on the root it opens the left drawer.
        ParentAcitivity.leftBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ParentAcitivity.mNavController.getCurrentStack().size() > 1)
                    ParentAcitivity.mNavController.popFragment();
                else
                    ParentAcitivity.drawer.openDrawer(Gravity.LEFT);

            }
        });

        mDemoSlider.setLayoutParams(sliderLP);

        Log.d("wdth", "height" + width + " aga " + height);

        // Both tiles share this fragment's onClick, which tells them apart by view id.
        RelativeLayout dealsContainer = (RelativeLayout) v.findViewById(R.id.deals_cont);
        dealsContainer.setOnClickListener(HomeFragment.this);

        RelativeLayout placeOrderContainer = (RelativeLayout) v.findViewById(R.id.place_order_cont);
        placeOrderContainer.setOnClickListener(HomeFragment.this);

        // Dismissed by either callback of the slider request.
        showDialog("Loading...");

        SetSlider();

        mDemoSlider.getOverlay();

        return v;
    }

    protected void showDialog(String message) {
        // Show the progress dialog
        if (dialog == null || !dialog.isShowing())
            dialog = ProgressDialog.show(getActivity(), "Please wait...", message, false, true);
    }

    protected void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    private void SetSlider() {
        ApiInterface apiInterface = null;

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Logs full request and response bodies for this client.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Three-minute limits on connect, write and read, so onFailure can come long after the
        // request starts.
        builder.connectTimeout(3, TimeUnit.MINUTES);
        builder.writeTimeout(3, TimeUnit.MINUTES);
        builder.readTimeout(3, TimeUnit.MINUTES);
        builder.addInterceptor(logging);
        builder.retryOnConnectionFailure(true);

        Retrofit retrofit = null;
        if (retrofit == null) {

            retrofit = new Retrofit.Builder()
                    .baseUrl("http://shop.example")
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        apiInterface = retrofit.create(ApiInterface.class);

        // The slider endpoint must return a bare JSON array, not an object, for the parse below to
        // succeed.
        Call<JsonElement> jsonElementCall = apiInterface.GetSlider();

        jsonElementCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                try {

                    // Closed before parsing, so a malformed body still clears the dialog; the
                    // JSONException is only printed and no slides are added.
                    dismissDialog();

                    file = new ArrayList<>();

                    JSONArray jsonArray = new JSONArray(String.valueOf(response.body()));

                    final List<Banner> bannerList = new ArrayList<Banner>();

                    Gson gson = new Gson();

                    // This pass and the next both walk the same array, so entry i of bannerList
                    // and entry i of file come from array element i.
                    for (int jC = 0; jC < jsonArray.length(); jC++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(jC);

                        bannerList.add(gson.fromJson(String.valueOf(jsonObject), Banner.class));
                    }

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Every element needs an "image" string; otherwise getString throws before
                        // the slide loop and no slides are added.
                        file.add(jsonObject.getString("image"));
                    }

                    for (int i = 0; i < file.size(); i++) {
                        TextSliderView textSliderView = new TextSliderView(getContext());
                        // Each image name is appended to a fixed upload path on the same host;
                        // CenterInside scales the image to fit within the slide.
                        textSliderView
                                .image("http://shop.example/optpnew/admin/uploads/appbanner/" + file.get(i))
                                .setScaleType(BaseSliderView.ScaleType.CenterInside)
                                .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                    @Override
                                    public void onSliderClick(BaseSliderView slider) {
                                        // The slider's current position indexes bannerList, which
                                        // relies on slides being added in array order; an empty id
                                        // means the banner links nowhere and the click is ignored.
                                        if (!bannerList.get(mDemoSlider.getCurrentPosition()).getId().equals("")) {
                                            ParentAcitivity.mNavController.pushFragment(new DealsDetailFragment(bannerList.get(mDemoSlider.getCurrentPosition()).getId()));
                                        }
                                    }
                                });

                        mDemoSlider.addSlider(textSliderView);
                        // Set on every pass with the same values, so the result is the same as
                        // setting them once after the loop.
                        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Default);
                        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                    }

                    mDemoSlider.getOverlay();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // On a network failure only the dialog closes, and the slider stays empty.
                dismissDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Any other view id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.deals_cont:
                ParentAcitivity.mNavController.pushFragment(new DealsFragment());
                break;
            case R.id.place_order_cont:
                ParentAcitivity.mNavController.pushFragment(new CombosFragment());
                break;
        }

    }
}
