/*
 * Builds the home screen. On creation it looks up every view and wires the navigation clicks. When
 * a network connection is reported, it posts one request whose JSON reply fills all sections at
 * once. The locations, gallery, featured and hot-deal arrays become model lists shown in
 * horizontal recycler views, while the trendy and popular arrays fill three and four fixed cards
 * directly. Parsing stores each fixed card's property id in a field, and the shared click handler
 * later passes that id to a detail screen; without a connection an error dialog shows instead and
 * the content container is hidden.
 */
package gartetor.com.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import gartetor.com.CommonAdapter.GalleryAdapter;
import gartetor.com.Destinationworldwide.Adapter.DestinationAdapter;
import gartetor.com.Destinationworldwide.Adapter.VillaandvactionrentalAdapter;
import gartetor.com.Destinationworldwide.Model.DestinationModel;
import gartetor.com.Hotdeals.Adapter.HotdealsAdapter;
import gartetor.com.Hotdeals.Model.HotdealsModel;
import gartetor.com.Model.GalleryModel;
import gartetor.com.Model.VillaandvactionrentalsModel;
import gartetor.com.MutualContainer.CustomProgressDialog;
import gartetor.com.MutualContainer.LocationActivity;
import gartetor.com.PopularRentals.Activity.PopularrentalsSingledetailsActivity;
import gartetor.com.PopularRentals.Activity.ViewAllPopularrentalsActvity;
import gartetor.com.R;
import gartetor.com.RestWebServices.Utils;
import gartetor.com.Sharedprefrences.LoggedInUser;
import gartetor.com.Trendynow.Activity.TrendynowSingledetailsActivity;
import gartetor.com.Trendynow.Activity.ViewAllTrendyNow;
import gartetor.com.Trendynow.Model.TrendyModel;

/**
 * The fragment is its own click listener, so listnercontrol can register one object on all seven
 * cards and onClick can tell them apart by view id.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    View rootView;
    /**
     * These text views belong to the fixed trendy and popular cards and are set straight from the
     * reply, not through adapters.
     */
    TextView tv_viewall,tv_popularrentalname,tv_popularrentalname1,tv_popularrentalname2,trendy_price2,trendynameone,trendy_price1,trendy_price3,popularcurrency1,trendyname2,trendyname3,popularcurrency2,popularcurrency3,tv_trendyview,tv_popularrentalnam4,popularcurrency4;
    RecyclerView recyclerview_destination,recyclerview_gallery,recyclerview_villas,recyclerview_hotdeals;
    /**
     * Backing lists for the four adapter-driven sections; each is created in onCreateView and
     * emptied again at the start of every request, so an adapter always receives one reply's
     * entries only.
     */
    List<DestinationModel> destinationModelList;
    List<GalleryModel> galleryModelList;
    List<VillaandvactionrentalsModel> villaandvactionrentalsModelList;
    List<HotdealsModel> hotdealsModelList;
    /**
     * The four location fields are overwritten for each entry of locations, so after parsing they
     * hold the last entry's values. propertyid1 to Propertyid3 belong to the three trendy cards
     * and propertyid4 to propertyid7 to the four popular cards, in card order. They start as null
     * and stay null until the reply sets them, so a card tapped before that, or one with no
     * matching entry, passes null as its extra.
     */
    String famousplace=null,locationss = null,shortdesc=null,backgroundimage=null,propertyid1=null,Propertyid2=null,Propertyid3=null,propertyid4=null,Propertyid5=null,Propertyid6=null,propertyid7=null;
    /**
     * A new dialog is created for each request; both the success callback and the error callback
     * dismiss it.
     */
    CustomProgressDialog progressdialog;
    Context context;
    List<TrendyModel> trendyModelList;
    ImageView trendyimage1,trendyimage2,trendyimage3,popularimage1,popularimage2,popularimage3,popularimage4;
    /**
     * Container of the home content; it is made visible only when the network check passes and
     * hidden otherwise.
     */
    LinearLayout ll;
    private EditText et_searchcategory;

    /**
     * The seven tappable cards: the first three are the trendy cards, the last four the popular
     * cards, matching the order of the id fields.
     */
    CardView card_viewtrendy,card_viewtrendy1,card_viewtrendy3,card_view,cardview3,cardview4,cardview5;

    RatingBar popularratingBar1,popularratingBar2,popularratingBar3,ratingBar4;

    LoggedInUser loggedInUser;
    /**
     * Builds the view in a fixed order: inflate, create the user helper, look up views, create the
     * lists, then either start the request or show the error dialog, and finally register the card
     * listeners. init must come before both the request and listnercontrol, because both
     * dereference the fields it sets, and the lists must exist before ALLDATAHOMEAPI clears and
     * fills them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        rootView=inflater.inflate(R.layout.fragment_home,container,false);
        loggedInUser=new LoggedInUser(getActivity());
        //find all views of the home fragment
        init();

        destinationModelList=new ArrayList<>();
        galleryModelList=new ArrayList<>();
        villaandvactionrentalsModelList=new ArrayList<>();
        hotdealsModelList=new ArrayList<>();


        // The check runs once per view creation. Without a connection no request is sent and
        // nothing in this class retries it, so the content stays hidden until the view is created
        // again.
        if (Utils.isNetworkConnectedMainThred(getActivity())) {
            ll.setVisibility(View.VISIBLE);

            // The request is asynchronous, so this call returns before any section is filled and
            // the rest of onCreateView runs against empty cards.
            ALLDATAHOMEAPI();
        } else {
            errorPopup();

            ll.setVisibility(View.GONE);

        }
        // Card listeners are registered in both branches, so cards respond to taps even when no
        // data arrived; in that case they send null ids.
        listnercontrol();
        getActivity().setTitle("Home");

        return rootView;
    }

    /**
     * Looks up every view used later. The search field and the two view-all labels get their own
     * anonymous listeners here, while the seven cards are wired separately through this fragment's
     * onClick. A view id missing from the layout would leave a field null and make the later
     * listener setup throw.
     */
    private void init() {
        card_viewtrendy=rootView.findViewById(R.id.card_viewtrendy);
        trendyimage1=rootView.findViewById(R.id.trendyimage1);
        trendy_price1=rootView.findViewById(R.id.trendy_price1);
        trendynameone=rootView.findViewById(R.id.trendynameone);

        card_viewtrendy1=rootView.findViewById(R.id.card_viewtrendy1);
        trendyimage2=rootView.findViewById(R.id.trendyimage2);
        trendy_price2=rootView.findViewById(R.id.trendy_price2);
        trendyname2=rootView.findViewById(R.id.trendyname2);

        card_viewtrendy3=rootView.findViewById(R.id.card_viewtrendy3);
        trendyimage3=rootView.findViewById(R.id.trendyimage3);
        trendy_price3=rootView.findViewById(R.id.trendy_price3);
        trendyname3=rootView.findViewById(R.id.trendyname3);

        card_view=rootView.findViewById(R.id.card_view);
        popularimage1=rootView.findViewById(R.id.popularimage1);
        popularratingBar1=rootView.findViewById(R.id.popularratingBar1);
        tv_popularrentalname=rootView.findViewById(R.id.tv_popularrentalname);
        popularcurrency1=rootView.findViewById(R.id.popularcurrency1);


        cardview3=rootView.findViewById(R.id.cardview3);
        popularimage2=rootView.findViewById(R.id.popularimage2);
        popularratingBar2=rootView.findViewById(R.id.popularratingBar2);
        tv_popularrentalname1=rootView.findViewById(R.id.tv_popularrentalname1);
        popularcurrency2=rootView.findViewById(R.id.popularcurrency2);

        cardview4=rootView.findViewById(R.id.cardview4);
        popularimage3=rootView.findViewById(R.id.popularimage3);
        popularratingBar3=rootView.findViewById(R.id.popularratingBar3);
        tv_popularrentalname2=rootView.findViewById(R.id.tv_popularrentalname2);
        popularcurrency3=rootView.findViewById(R.id.popularcurrency3);

cardview5=rootView.findViewById(R.id.cardview5);
        popularimage4=rootView.findViewById(R.id.popularimage4);
        ratingBar4=rootView.findViewById(R.id.ratingBar4);
        tv_popularrentalnam4=rootView.findViewById(R.id.tv_popularrentalnam4);
        popularcurrency4=rootView.findViewById(R.id.popularcurrency4);
        ll=rootView.findViewById(R.id.ll) ;
        et_searchcategory=rootView.findViewById(R.id.et_searchcategory) ;
        // The search field acts as a launcher: a tap starts the location screen, and no text typed
        // into it is read anywhere in this class.
        et_searchcategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i=new Intent(getActivity(),LocationActivity.class);
                startActivity(i);
            }
        });
        tv_trendyview=rootView.findViewById(R.id.tv_trendyview);
        // Opens the full trendy list, independent of how many trendy entries the reply contained.
        tv_trendyview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getActivity(),ViewAllTrendyNow.class);
                startActivity(i);
            }
        });
        tv_viewall=rootView.findViewById(R.id.tv_viewall);
        // Opens the full popular rentals list, independent of how many popular entries the reply
        // contained.
        tv_viewall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getActivity(),ViewAllPopularrentalsActvity.class);
                startActivity(i);
            }
        });
    }
    /**
     * Registers this fragment for all seven cards; the ids they carry are resolved only at tap
     * time, so a reply that arrives later still reaches taps made after it.
     */
    private void listnercontrol() {

        card_viewtrendy.setOnClickListener(this);
        card_viewtrendy1.setOnClickListener(this);
        card_viewtrendy3.setOnClickListener(this);
        card_view.setOnClickListener(this);
        cardview3.setOnClickListener(this);
        cardview4.setOnClickListener(this);
        cardview5.setOnClickListener(this);
     }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.card_viewtrendy:
                Intent i=new Intent(getActivity(),TrendynowSingledetailsActivity.class);
                // Example: if the first trendy_now entry has property_id "12", propertyid1 holds
                // "12" and this tap sends it under PropertyiId.
                i.putExtra("PropertyiId",propertyid1);

                startActivity(i);
                break;
            case R.id.card_viewtrendy1:
                Intent i2=new Intent(getActivity(),TrendynowSingledetailsActivity.class);
                i2.putExtra("PropertyiId",Propertyid2);
                startActivity(i2);
                break;
            case R.id.card_viewtrendy3:
                Intent i3=new Intent(getActivity(),TrendynowSingledetailsActivity.class);
                i3.putExtra("PropertyiId",Propertyid3);
                startActivity(i3);
                break;
            case R.id.card_view:
                Intent i4=new Intent(getActivity(),PopularrentalsSingledetailsActivity.class);
                i4.putExtra("PropertyiId",propertyid4);
                startActivity(i4);
                break;
            case R.id.cardview3:
                Intent i5=new Intent(getActivity(),PopularrentalsSingledetailsActivity.class);
                i5.putExtra("PropertyiId",Propertyid5);
                startActivity(i5);
                break;
            case R.id.cardview4:
                Intent i6=new Intent(getActivity(),PopularrentalsSingledetailsActivity.class);
                i6.putExtra("PropertyiId",Propertyid6);
                startActivity(i6);
                break;
            case R.id.cardview5:
                Intent i7=new Intent(getActivity(),PopularrentalsSingledetailsActivity.class);
                i7.putExtra("PropertyiId",propertyid7);
                startActivity(i7);
                break;
        }

    }

    //ALL DATA HOME api  and parsing using volley parsing
    private void ALLDATAHOMEAPI() {

        // Clearing first keeps a repeated call from appending to the previous reply's entries.
        destinationModelList.clear();
        villaandvactionrentalsModelList.clear();
        hotdealsModelList.clear();
        galleryModelList.clear();
        // The dialog is shown before the request is queued; every exit from the callbacks below
        // dismisses it, including a reply whose error flag is true.
        progressdialog = new CustomProgressDialog(getActivity());
        progressdialog.show();
        RequestQueue queue = Utils.getRequestQueue(getActivity());
        // Posts the body from postjson4 to the home-page endpoint. Volley delivers both callbacks
        // on the main thread, which is why they can touch views directly.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                Utils.GETHOMEPAGEDATA, postjson4(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // Dismissing before parsing means a parsing exception still leaves no
                        // dialog on screen.
                        progressdialog.dismiss();


                        // All sections share one try block and are parsed in a fixed order:
                        // locations, gallery, featured, hot deals, trendy, popular. A missing key
                        // or a wrong type in any section throws, which skips every later section
                        // while the earlier ones stay shown.
                        try {
                            JSONObject vsdata = response.getJSONObject("vsdata");
                            Boolean error = vsdata.getBoolean("error");
                            // Only a false error flag leads to parsing; when it is true the reply
                            // is dropped and no message is shown.
                            if (error == false) {
                                JSONObject data = vsdata.getJSONObject("data");
                                JSONArray locations = data.getJSONArray("locations");
                                // Each location must carry all four keys, because getString throws
                                // on a missing one and aborts the whole reply.
                                for (int j = 0; j < locations.length(); j++) {
                                    JSONObject jsonObject = locations.getJSONObject(j);

                                    famousplace = jsonObject.getString("famous_place");


                                    locationss = jsonObject.getString("location");

                                    shortdesc = jsonObject.getString("short_desc");

                                    backgroundimage = jsonObject.getString("background_image");
                                    DestinationModel destinationModel=new DestinationModel(famousplace,locationss,shortdesc,backgroundimage);
                                    destinationModelList.add(destinationModel);
                                }

                                // cALL the Destination Adpter
                                recyclerview_destination=rootView.findViewById(R.id.recyclerview_destination);
                                // setHasFixedSize tells the view its size does not depend on the
                                // adapter contents, and disabling nested scrolling keeps this list
                                // out of nested scrolling with its parent; the same three settings
                                // are repeated for every section.
                                recyclerview_destination.setHasFixedSize(true);
                                recyclerview_destination.setNestedScrollingEnabled(false);
                                recyclerview_destination.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
                                // Create an adapters
                                DestinationAdapter destinationAdapter=new DestinationAdapter(getActivity(),destinationModelList);
                                //set Adapters
                                recyclerview_destination.setAdapter(destinationAdapter);



                                // galerry parsing

                                JSONArray gallery = data.getJSONArray("gallery");
                                // Each gallery entry is an object whose image address sits under a
                                // key also named gallery.
                                for (int i = 0; i < gallery.length(); i++) {
                                    JSONObject jsonObject = gallery.getJSONObject(i);
                                    String image = jsonObject.getString("gallery");
                                    GalleryModel galleryModel=new GalleryModel(image);
                                    galleryModelList.add(galleryModel);
                                }

                                  // CAll the GalleryAdpter
                              recyclerview_gallery=rootView.findViewById(R.id.recyclerview_gallery);
                              recyclerview_gallery.setNestedScrollingEnabled(false);
                              recyclerview_gallery.setHasFixedSize(true);
                              recyclerview_gallery.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
                              //Create an Adapter
                                GalleryAdapter galleryAdapter=new GalleryAdapter(getActivity(),galleryModelList);
                                // set Adapters
                                recyclerview_gallery.setAdapter(galleryAdapter);



                            // featd Parsing
                                JSONArray featured = data.getJSONArray("featured");
                                // Featured entries feed the villa list; price and rating are kept
                                // as strings here and passed on unchanged.
                                for (int i = 0; i < featured.length(); i++) {
                                    JSONObject jsonObject = featured.getJSONObject(i);
                                    String property_id = jsonObject.getString("property_id");
                                    String title = jsonObject.getString("title");
                                    String price = jsonObject.getString("price");
                                    String background_image = jsonObject.getString("background_image");
                                    String rating = jsonObject.getString("rating");
                                    JSONArray aminities = jsonObject.getJSONArray("aminities");
                                    // Only the first four amenity entries are read. If "aminities"
                                    // holds fewer than four, the missing icons stay null and
                                    // their slots stay empty.

                                      // icons of the first four amenities
                                    String aminities1 = Utils.amenityIcon(aminities, 0);
                                    String aminities2 = Utils.amenityIcon(aminities, 1);
                                    String aminities3 = Utils.amenityIcon(aminities, 2);
                                    String aminities4 = Utils.amenityIcon(aminities, 3);
                             // Argument order matters: rating comes before background_image for
                             // this model, the reverse of the hot-deal model below.
                             VillaandvactionrentalsModel villaandvactionrentalsModel=new VillaandvactionrentalsModel(property_id,title,price,rating,background_image,aminities1,aminities2,aminities3,aminities4);
                             villaandvactionrentalsModelList.add(villaandvactionrentalsModel);
                                }
                                 recyclerview_villas=rootView.findViewById(R.id.recyclerview_villas);
                                 recyclerview_villas.setHasFixedSize(true);
                                 recyclerview_villas.setNestedScrollingEnabled(false);
                                 recyclerview_villas.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
                                //Create an adpter
                                VillaandvactionrentalAdapter villaandvactionrentalAdapter=new VillaandvactionrentalAdapter(getActivity(),villaandvactionrentalsModelList);
                                recyclerview_villas.setAdapter(villaandvactionrentalAdapter);


                               // Hot deals parsing

                                JSONArray hot_detals = data.getJSONArray("hot_detals");
                                // The lookup key must match the reply's spelling, hot_detals; a
                                // mismatch throws here and skips the trendy and popular sections
                                // too.
                                for (int i = 0; i < hot_detals.length(); i++) {
                                    JSONObject jsonObject = hot_detals.getJSONObject(i);
                                    String property_id = jsonObject.getString("property_id");
                                    String title = jsonObject.getString("title");
                                    String price = jsonObject.getString("price");
                                    String background_image = jsonObject.getString("background_image");
                                    String rating = jsonObject.getString("rating");
                                    // Here background_image precedes rating, the opposite of the
                                    // villa model's order.
                                    HotdealsModel hotdealsModel= new HotdealsModel(property_id,title,price,background_image,rating);
                                    hotdealsModelList.add(hotdealsModel);
                                }

                                recyclerview_hotdeals=rootView.findViewById(R.id.recyclerview_hotdeals);
                                recyclerview_hotdeals.setHasFixedSize(true);
                                recyclerview_hotdeals.setNestedScrollingEnabled(false);
                                recyclerview_hotdeals.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
                                HotdealsAdapter hotdealsAdapter=new HotdealsAdapter(getActivity(),hotdealsModelList);
                                recyclerview_hotdeals.setAdapter(hotdealsAdapter);


                                // trendy_now parsing
                                JSONArray trendy_now = data.getJSONArray("trendy_now");
                                // Only indexes 0 to 2 fill cards; later entries are looped over
                                // but ignored. With fewer than three entries the remaining cards
                                // keep their layout contents and their id fields stay null.
                                // Example: with two entries, cards one and two are filled and
                                // tapping the third card sends null.
                                for (int i = 0; i < trendy_now.length(); i++) {
                                    if(i==0){
                                    JSONObject jsonObject = trendy_now.getJSONObject(0);
                                    propertyid1=jsonObject.getString("property_id");
                                    String title = jsonObject.getString("title");
                                    String price = jsonObject.getString("price");
                                    String background_image = jsonObject.getString("background_image");
                                    String rating = jsonObject.getString("rating");

                                        trendynameone.setText(title);
                                        // The price string is shown as given after a euro sign,
                                        // with no number formatting, so a price of 120 shows as €
                                        // 120.
                                        trendy_price1.setText("€ "+price);
                                        // Picasso loads the image asynchronously and scales it to
                                        // 300 by 120 pixels before setting it, so the image may
                                        // appear after the text.
                                        Picasso.with(getActivity()).load(background_image).resize(300, 120).into(trendyimage1);
                                    }
                                    if(i==1){
                                        JSONObject jsonObject1 = trendy_now.getJSONObject(1);
                                        Propertyid2=jsonObject1.getString("property_id");
                                        String title = jsonObject1.getString("title");
                                        String price = jsonObject1.getString("price");
                                        String background_image = jsonObject1.getString("background_image");
                                        String rating = jsonObject1.getString("rating");

                                        trendyname2.setText(title);
                                        trendy_price2.setText("€ "+price);
                                        Picasso.with(getActivity()).load(background_image).resize(300, 120).into(trendyimage2);


                                    }if(i==2){
                                    JSONObject jsonObject2 = trendy_now.getJSONObject(2);
                                    Propertyid3=jsonObject2.getString("property_id");
                                    String title = jsonObject2.getString("title");
                                    String price = jsonObject2.getString("price");
                                    String background_image = jsonObject2.getString("background_image");
                                    String rating = jsonObject2.getString("rating");

                                    trendyname3.setText(title);
                                    trendy_price3.setText("€ "+price);
                                    Picasso.with(getActivity()).load(background_image).resize(300, 120).into(trendyimage3);


                                }
                                }

                                // Popular parsing

                                JSONArray popular = data.getJSONArray("popular");
                                // Same index scheme as the trendy section, for four popular cards;
                                // entry 3 fills the card whose views are named with a 4, and
                                // entries beyond it are ignored.
                                for (int i = 0; i < popular.length(); i++) {
                                    if(i==0){
                                        JSONObject jsonObject = popular.getJSONObject(0);
                                        propertyid4=jsonObject.getString("property_id");
                                        String title = jsonObject.getString("title");
                                        String price = jsonObject.getString("price");
                                        String background_image = jsonObject.getString("background_image");
                                        String rating = jsonObject.getString("rating");
                                        tv_popularrentalname.setText(title);
                                        // Popular prices get a trailing slash, so a price of 80
                                        // shows as € 80 /.
                                        popularcurrency1.setText("€ "+price+" /");
                                       // An empty rating shows as 0. Float.parseFloat throws on a
                                       // non-numeric one; the catch below then shows the
                                       // exception, and the cards after this one stay unfilled.
                                       popularratingBar1.setRating(Utils.rating(rating));

                                        // Popular images are scaled to 200 by 100 pixels, smaller
                                        // than the trendy ones.
                                        Picasso.with(getActivity()).load(background_image).resize(200, 100).into(popularimage1);


                                    }
                                    if(i==1){
                                        JSONObject jsonObject1 = popular.getJSONObject(1);
                                       Propertyid5=jsonObject1.getString("property_id");
                                        String title = jsonObject1.getString("title");
                                        String price = jsonObject1.getString("price");
                                        String background_image = jsonObject1.getString("background_image");
                                        String rating = jsonObject1.getString("rating");

                                        tv_popularrentalname1.setText(title);
                                        popularcurrency2.setText("€ "+price+" /");
                                        popularratingBar2.setRating(Utils.rating(rating));


                                        Picasso.with(getActivity()).load(background_image).resize(200, 100).into(popularimage2);


                                    }if(i==2){
                                    JSONObject jsonObject2 = popular.getJSONObject(2);
                                    Propertyid6=jsonObject2.getString("property_id");
                                    String title = jsonObject2.getString("title");
                                    String price = jsonObject2.getString("price");
                                    String background_image = jsonObject2.getString("background_image");
                                    String rating = jsonObject2.getString("rating");

                                    tv_popularrentalname2.setText(title);
                                    popularcurrency3.setText("€ "+price+" /");
                                    popularratingBar3.setRating(Utils.rating(rating));

                                    Picasso.with(getActivity()).load(background_image).resize(200, 100).into(popularimage3);
}
                                    if(i==3){
                                        JSONObject jsonObject = popular.getJSONObject(3);
                                        propertyid7=jsonObject.getString("property_id");
                                        String title = jsonObject.getString("title");
                                        String price = jsonObject.getString("price");
                                        String background_image = jsonObject.getString("background_image");
                                        String rating = jsonObject.getString("rating");
                                        tv_popularrentalnam4.setText(title);
                                         popularcurrency4.setText("€ "+price+" /");
                                        ratingBar4.setRating(Utils.rating(rating));

                                        Picasso.with(getActivity()).load(background_image).resize(200, 100).into(popularimage4);


                                    }

                                }

                            }
                        } catch (Exception e) {
                            // Any parsing or view error ends here and shows the exception's text;
                            // the concatenation with an empty string turns the exception into its
                            // toString form.
                            Utils.show(rootView.getContext(), "" + e);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts and HTTP failures show the same slow-connection message, and with zero
                // retries no second attempt follows.
                Utils.show(rootView.getContext(),"Internet is slow");
                progressdialog.dismiss();
            }
        });

        // A 50 000 ms timeout with zero retries means one attempt that may wait up to fifty
        // seconds before the error callback fires; with no retries the backoff multiplier never
        // applies.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Caching is off, so each request goes to the server instead of reusing an earlier reply.
        jsonObjectRequest.setShouldCache(false);
        queue.add(jsonObjectRequest);

    }

    // request body: {"vsdata":{"data":{}}}
    private JSONObject postjson4() {
        // The nested body is built from the inside out: the empty data object goes into vsdata,
        // which then goes into the outer object.
        JSONObject vsdata=new JSONObject();
        JSONObject maindata=new JSONObject();
        JSONObject data = new JSONObject();
        // JSONObject.put throws only for a null key or a non-finite number, and neither occurs
        // here, so the empty catch is never reached with these arguments.
        try {
            vsdata.put("data", data);
            maindata.put("vsdata", vsdata);

        } catch (JSONException e) {
        }
        return maindata;
    }


    //error popup
    public void errorPopup() {
        // The dialog cannot be closed with back or an outside touch, so the ok label is the only
        // way out; closing it does not retry the request or show the hidden content.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.interneterror);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The ok label is looked up in the dialog's own layout, which is available only after
        // setContentView.
        TextView ok = dialog.findViewById(R.id.ok);

        ok.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {

                dialog.dismiss();

            }
        });
    }


}
