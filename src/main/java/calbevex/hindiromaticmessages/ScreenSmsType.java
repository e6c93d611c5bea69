/*
 * Main screen that lists message categories as buttons and leads to the favorites. onCreate
 * inflates the layout, adds one button per entry of the category.txt asset, forces the overflow
 * menu and loads a banner ad. Each category button starts ScreenMessageList with its ID as the
 * "smstype" extra. The favorites menu item opens ScreenLoveQuotes only when favorites exist. Back
 * shows a dialog that either finishes the screen, opens the store page or stays.
 */
package calbevex.hindiromaticmessages;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import calbevex.hindiromaticmessages.logger.L;
import calbevex.hindiromaticmessages.util.AdmobAdListener;
import calbevex.hindiromaticmessages.util.HorizontalPager;
import calbevex.hindiromaticmessages.util.Utils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class ScreenSmsType extends BaseScreen implements View.OnClickListener, View.OnTouchListener {

    String TAG = ScreenSmsType.class.getSimpleName();
    private HorizontalPager horizontalPager;
    private AdView mAdView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        L.printMessage(TAG,"oncreate start");
        // Window features must be requested before any content is added, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        super.onCreate(savedInstanceState); // Always call the superclass first

        // Set content view
        RelativeLayout ll = (RelativeLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.dynamic_screen_category_type, null);
        setContentView(ll);
        // Needs the content view already set, since it looks up ll_sv_in to hold the buttons.
        createButtons();
        getOverflowMenu();
        mAdView = (AdView) findViewById(R.id.adView);
        mAdView.setAdListener(new AdmobAdListener(this));
        mAdView.loadAd(new AdRequest.Builder().build());
        L.printMessage(TAG,"oncreate end");
    }

    // Forces the overflow menu to show even on devices with a hardware menu key
    private void getOverflowMenu() {

        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            // Reads the hidden static flag of ViewConfiguration; clearing it makes the action bar
            // treat the device as having no menu key and show the overflow icon. Any reflection
            // failure is caught below and the default behaviour stays.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if(menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        L.printMessage(TAG,"onclick() choosesms.j204 viewId: "+v.getId(),11);
        Intent intent = new Intent(this, ScreenMessageList.class);
        // The button tag holds the category ID set in createButtons.
        intent.putExtra("smstype",((Button)v).getTag().toString());
        intent.putExtra("isshuffle",true);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction())
        {
            default:
                // Returning false leaves every touch unconsumed so other handlers still get it.
                return false;
        }
    }

    public void favoriteSelected() {
        // Zero favorites shows a toast instead of opening an empty pager.
        int count = Utils.getFavoritesSmsCount();
        if (count > 0) {
            L.printMessage(TAG, "button favorites pressed", 11);
            Intent intent = new Intent(ScreenSmsType.this, ScreenLoveQuotes.class);
            // Favorites travel under the same "smstype" key as categories, with
            // FAVORITES_SMS_INDEX as the tag.
            intent.putExtra("smstype", String.valueOf(FAVORITES_SMS_INDEX));
            startActivity(intent);
        }
        else
            Utils.displayToastMessage(this,getString(R.string.add_more_sms));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean shouldReturnTrue = true;
        switch (item.getItemId()) {
            // Returns true to mark the favorites item as handled; any other item is left to the
            // superclass.
            case R.id.action_fav:
                L.printMessage(TAG,"button send on whats app pressed", 11);
                favoriteSelected();

                break;
            default:
                shouldReturnTrue = super.onOptionsItemSelected(item);
                break;
        }
        return shouldReturnTrue;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.favmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        L.printMessage(TAG, "button back pressed", 11);
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        // Neutral "No" finishes this screen, negative "Yes" opens the store listing, and positive
        // "Cancel" only closes the dialog. setCancelable(false) stops back or an outside tap from
        // dismissing it, so one of the three buttons must be pressed.
        builder.setMessage("Want to rate this App!!!!").setCancelable(false).setNeutralButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();

            }
        }).setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Uri marketUri=Uri.parse("market://details?id=calbevex.lovemessages");
                Intent marketIntent=new Intent(Intent.ACTION_VIEW, marketUri);
                startActivity(marketIntent);
            }
        }).setPositiveButton("Cancel",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert=builder.create();
        alert.show();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        MenuItem item = menu.findItem(R.id.action_fav);
        // Runs each time the menu is prepared, so the favorites item is shown again even if
        // something hid it.
        item.setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    // Builds one button per category listed in the category.txt asset
    private void createButtons()
    {
        JSONParser parser=new JSONParser();
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(getAssets().open("category.txt")));
            // category.txt must hold a JSON array of objects, each with string "ID" and "Name"
            // fields; anything else fails a cast and is caught below, ending the loop early.
            Object obj1 = parser.parse(br);
            br.close();
                JSONArray categoryJSONArray = (JSONArray)obj1;
                for(int i = 0;i<categoryJSONArray.size();i++)
                {
                    LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.buttons,null);
                    Button myButton = (Button) view.findViewById(R.id.cat_button);
                    myButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            L.printMessage(TAG, "onclick() choosesms.j204 viewId: " + v.getId(), 11);
                            Intent intent = new Intent(ScreenSmsType.this, ScreenMessageList.class);
                            // No "isshuffle" extra is put, so ScreenMessageList falls back to its
                            // default of true.
                            intent.putExtra("smstype", ((Button) v).getTag().toString());

                            startActivity(intent);
                        }
                    });
                    JSONObject jsonObject= (JSONObject)categoryJSONArray.get(i);
                    String catTag = (String)jsonObject.get("ID");
                    myButton.setTag(catTag);
                    String btnText = (String)jsonObject.get("Name");
                    // Only the label is uppercased; the tag keeps the ID exactly as read. A
                    // missing Name throws here, which ends the loop and keeps the buttons already
                    // added.
                    btnText = btnText.toUpperCase();
                    myButton.setText(btnText);
                    LinearLayout row = (LinearLayout)view.findViewById(R.id.ll_button);
                    LinearLayout ll_sv_in = (LinearLayout)findViewById(R.id.ll_sv_in);
                    // Buttons are appended in array order, so the asset's order is the order on
                    // screen.
                    ll_sv_in.addView(row);
                }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
