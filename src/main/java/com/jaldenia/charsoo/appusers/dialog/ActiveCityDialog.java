/*
 * Dialog that fetches the active cities from the server and shows their names in a spinner, with
 * the previously saved city preselected. On confirmation it writes the chosen city's id, name and
 * coordinates to default SharedPreferences and then notifies an optional listener. Control runs
 * from onCreateView, which starts the request, to response, which hides the progress view and
 * fills the spinner, and then to onClick. The cities list and selectedIndex are shared between the
 * spinner callbacks and the OK handler.
 */
package com.jaldenia.charsoo.appusers.dialog;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.data.ActiveCityData;
import com.jaldenia.charsoo.appusers.data.response.GetActiveCityResponse;
import com.jaldenia.charsoo.appusers.global.App;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.UrlManager;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.WebRequest;

import java.util.ArrayList;
import java.util.List;

public class ActiveCityDialog extends DialogFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, WebRequest.WebResponse {

    FrameLayout progressLayout;
    Spinner citySpinner;
    LinearLayout contentLayout;
    TextView okButton;
    TextView cancelButton;
    private List<ActiveCityData> cities;
    /**
     * Position of the spinner's current item, kept in step with cities by onItemSelected. It stays
     * at 0 until the spinner reports a selection.
     */
    private int selectedIndex;
    private OnCitySelectedListener listener;

    /**
     * Creates the dialog with an empty arguments bundle, so no parameters are passed in.
     */
    public static ActiveCityDialog newInstance() {

        Bundle args = new Bundle();

        ActiveCityDialog fragment = new ActiveCityDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialgo_active_city, container, false);
        contentLayout = (LinearLayout) view.findViewById(R.id.llContent);
        citySpinner = (Spinner) view.findViewById(R.id.spinner);
        progressLayout = (FrameLayout) view.findViewById(R.id.flProgresbar);
        okButton = (TextView) view.findViewById(R.id.tvOk);
        cancelButton = (TextView) view.findViewById(R.id.tvCancel);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The request starts as soon as the view exists, so the progress layout stays visible
        // until response runs. Response then uses the views looked up above.
        WebRequest.request(App.getContext(), WebRequest.GET, UrlManager.UrlType.GET_ACTIVE_CITIES, null, GetActiveCityResponse.class, this);
        return view;
    }

    @Override
    public void response(UrlManager.UrlType urlType, Object response, VolleyError error) {
        // The callback can arrive after the fragment is detached, and a null getActivity then
        // skips all view work.
        if (getActivity() != null) {
            progressLayout.setVisibility(View.GONE);
            if (error == null && response != null) {
                GetActiveCityResponse responseObj = (GetActiveCityResponse) response;
                this.cities = responseObj.getData();
                populateSpinner();
            } else {
                Toast.makeText(App.getContext(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void populateSpinner() {
        // With a null or empty list, the content layout is not made visible and no selection
        // listener is attached.
        if (cities != null && cities.size() != 0) {
            contentLayout.setVisibility(View.VISIBLE);
            List<String> items = new ArrayList<String>();
            for (ActiveCityData city : cities) {
                items.add(city.getName());
            }
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(App.getContext(), R.layout.item_spinner, items);
            spinnerAdapter.setDropDownViewResource(R.layout.item_spinner);
            citySpinner.setAdapter(spinnerAdapter);
            // Reads the saved city id, falling back to "0" when none was stored. String.matches
            // uses savedCity as a regular expression. The loop does not stop at the first hit, so
            // if several ids match, the last one is selected.
            String savedCity = PreferenceManager.getDefaultSharedPreferences(App.getContext()).getString("user city", "0");
            for (int i = 0; i < cities.size(); i++) {
                if (cities.get(i).getCity_id() != null
                        && cities.get(i).getCity_id().matches(savedCity)) {
                    citySpinner.setSelection(i);
                }
            }
            // The listener is attached after setSelection, so selectedIndex is updated when the
            // spinner next reports its selection.
            citySpinner.setOnItemSelectedListener(this);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedIndex = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvOk:
                // Without a loaded city list, OK only closes the dialog. Otherwise, choosing index
                // 2 for example stores that city's id and name, plus its lat and lng as floats
                // only when they are present. The edits are applied asynchronously before the
                // listener is called.
                if (cities != null) {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit();
                    editor.putString("user city", cities.get(selectedIndex).getCity_id());
                    editor.putString("user city name", cities.get(selectedIndex).getName());
                    if (cities.get(selectedIndex).getLat() != null) {
                        editor.putFloat("user city lat", Float.parseFloat(cities.get(selectedIndex).getLat()));
                    }
                    if (cities.get(selectedIndex).getLng() != null) {
                        editor.putFloat("user city lng", Float.parseFloat(cities.get(selectedIndex).getLng()));
                    }
                    editor.apply();
                    if (listener != null) {
                        listener.onCitySelected(cities.get(selectedIndex).getCity_id());
                    }
                }
                dismiss();
                break;
            case R.id.tvCancel:
                dismiss();
                break;
        }
    }

    public void setListener(OnCitySelectedListener listener) {
        this.listener = listener;
    }

    public interface OnCitySelectedListener {
        public void onCitySelected(String cityId);
    }
}
