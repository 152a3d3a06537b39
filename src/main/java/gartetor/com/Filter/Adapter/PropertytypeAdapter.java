/*
 * Lists property types as checkbox rows, each of which toggles a server-side filter for this
 * device. Checking a row posts to the filter-add endpoint and unchecking posts to the delete
 * endpoint. Each checkbox's text holds the id sent in the request, and a successful answer
 * rewrites that text from the array stored under the filter type. Both requests build the same
 * body and share one progress-dialog field. The model's checked flag is updated before each
 * request, so a rebound row shows the last choice.
 */
package gartetor.com.Filter.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import gartetor.com.Model.PropertytypeModel;
import gartetor.com.MutualContainer.CustomProgressDialog;
import gartetor.com.R;
import gartetor.com.RestWebServices.Utils;

public class PropertytypeAdapter extends RecyclerView.Adapter<PropertytypeAdapter.PropertytypeViewHolder> {
    List<PropertytypeModel> propertytypeModelList;
    private Context context;
    CustomProgressDialog progressdialog;
    /**
     * Holds the array from the latest successful add or delete answer; each such response replaces
     * it.
     */
    public JSONArray jsonArray;

    /**
     * The filter_type sent with the requests and read back from their answers.
     */
    private final String filterType;

    public PropertytypeAdapter(Context context, List<PropertytypeModel> propertytypeModelList) {
        // The public constructor fixes the filter type to "ptype_filter". The package-private
        // three-argument one lets the same rows and requests run under another filter type.
        this(context, propertytypeModelList, "ptype_filter");
    }

    PropertytypeAdapter(Context context, List<PropertytypeModel> propertytypeModelList, String filterType) {
        this.context = context;
        this.propertytypeModelList = propertytypeModelList;
        this.filterType = filterType;
    }

    @Override
    public PropertytypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_ attributes on the row layout's root are
        // not applied from that file.
        View v = LayoutInflater.from(context).inflate(R.layout.adpater_roomtype_filter, null);
        return new PropertytypeViewHolder(v);
    }

    public void onBindViewHolder(PropertytypeViewHolder holder, int position) {
        // The model is fetched by the position at bind time and captured by the listener below, so
        // a tap updates this row's model.
        PropertytypeModel model = propertytypeModelList.get(position);
        holder.chek_roomtype.setText(model.getProp_type_name());
        // the checkbox text carries the id sent with the filter requests
        holder.chek_roomtype_id.setText(model.getProp_type_id());
        // A recycled holder takes the checked state of this row's model, with the old listener
        // removed first so that rebinding fires no request.
        holder.chek_roomtype_id.setOnCheckedChangeListener(null);
        holder.chek_roomtype_id.setChecked(model.isChecked());
        // The listener fires on user changes only, since it is set after setChecked. The model
        // flag is stored first; then the checkbox state, which equals isChecked here, picks add or
        // delete. Each change sends one request.
        holder.chek_roomtype_id.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                model.setChecked(isChecked);
                if (holder.chek_roomtype_id.isChecked()) {
                    FILTERADDAPI(holder);
                } else {
                    DELETEAPI(holder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return propertytypeModelList.size();
    }

    public class PropertytypeViewHolder extends RecyclerView.ViewHolder {
        TextView chek_roomtype;
        CheckBox chek_roomtype_id;

        public PropertytypeViewHolder(View itemView) {
            super(itemView);
            chek_roomtype_id = itemView.findViewById(R.id.chek_roomtype_id);
            chek_roomtype = itemView.findViewById(R.id.chek_roomtype);
        }
    }

    private void FILTERADDAPI(PropertytypeViewHolder holder) {
        // Each request makes a new dialog and stores it in the shared field, so a response
        // dismisses whichever dialog the field holds when it arrives.
        progressdialog = new CustomProgressDialog(context);
        progressdialog.show();
        RequestQueue queue = Utils.getRequestQueue(context);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.POST, Utils.FILTERADD, postjson4(holder), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        progressdialog.dismiss();
                        Log.v("DATA", String.valueOf(jsonObject));
                        JSONObject vsdata, data;
                        try {
                            vsdata = jsonObject.getJSONObject("vsdata");
                            Boolean error = vsdata.getBoolean("error");

                            if (error == false) {
                                data = vsdata.getJSONObject("data");
                                // The array is read under the key equal to filterType. A missing
                                // "vsdata", "error", "data" or array key, or an element that isn't
                                // an object or lacks "object", throws and lands in the catch
                                // below, which toasts the exception text.
                                jsonArray = data.getJSONArray(filterType);
                                // Each element's "object" value overwrites the checkbox text, so
                                // only the last one stays and becomes the id for this row's next
                                // request. For example, elements with "object" values a then b
                                // leave b. An empty array leaves the text as it was.
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject jsonobject = jsonArray.getJSONObject(j);
                                    String filter = jsonobject.getString("object");
                                    holder.chek_roomtype_id.setText(filter);
                                }
                            } else {
                                // When "error" is true, the server's "msg" is toasted and the
                                // checkbox text is left as it was.
                                String message = vsdata.getString("msg");
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Log.v("error", String.valueOf(e));
                            Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressdialog.dismiss();
                        Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show();
                    }
                });
        // 50000 ms timeout with zero retries, so a slow or failed call reaches the error listener
        // once; that listener dismisses the dialog and toasts the error. setShouldCache(false)
        // keeps the answer out of Volley's cache.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjectRequest.setShouldCache(false);
        queue.add(jsonObjectRequest);
    }

    private JSONObject postjson4(PropertytypeViewHolder holder) {
        // Body layout is {"vsdata":{"data":{"device_id","id","filter_type"}}}. A JSONException is
        // swallowed, and whatever was filled in by then is returned.
        JSONObject postjson = new JSONObject();
        JSONObject vsdata = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("device_id", Utils.getAndroidDeviceId(context));
            data.put("id", holder.chek_roomtype_id.getText().toString());
            data.put("filter_type", filterType);
            vsdata.put("data", data);
            postjson.put("vsdata", vsdata);
            Log.v("request", postjson.toString());
        } catch (JSONException e) {
        }
        return postjson;
    }

    private void DELETEAPI(PropertytypeViewHolder holder) {
        progressdialog = new CustomProgressDialog(context);
        progressdialog.show();
        RequestQueue queue = Utils.getRequestQueue(context);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.POST, Utils.DELETEFILTER, postjson6(holder), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        progressdialog.dismiss();
                        Log.v("DATA", String.valueOf(jsonObject));
                        JSONObject vsdata, data;
                        try {
                            vsdata = jsonObject.getJSONObject("vsdata");
                            Boolean error = vsdata.getBoolean("error");

                            if (error == false) {
                                data = vsdata.getJSONObject("data");
                                // A successful delete answer also replaces jsonArray and rewrites
                                // the checkbox text from its last element, exactly as after an
                                // add.
                                jsonArray = data.getJSONArray(filterType);
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject jsonobject = jsonArray.getJSONObject(j);
                                    String filter = jsonobject.getString("object");
                                    holder.chek_roomtype_id.setText(filter);
                                }
                            } else {
                                String message = vsdata.getString("msg");
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Log.v("error", String.valueOf(e));
                            Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressdialog.dismiss();
                        Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show();
                    }
                });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjectRequest.setShouldCache(false);
        queue.add(jsonObjectRequest);
    }

    private JSONObject postjson6(PropertytypeViewHolder holder) {
        // Builds the same three fields, in the same layout, as postjson4.
        JSONObject postjson = new JSONObject();
        JSONObject vsdata = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("device_id", Utils.getAndroidDeviceId(context));
            data.put("id", holder.chek_roomtype_id.getText().toString());
            data.put("filter_type", filterType);
            vsdata.put("data", data);
            postjson.put("vsdata", vsdata);
            Log.v("request", postjson.toString());
        } catch (JSONException e) {
        }
        return postjson;
    }
}
