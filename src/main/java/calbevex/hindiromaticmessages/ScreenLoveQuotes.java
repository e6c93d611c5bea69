/*
 * Shows the quotes of one category as swipeable pages in a ViewPager, with buttons to step between
 * pages, send or copy the current quote and mark it as a favourite, plus a navigation drawer for
 * switching category. onCreate calls setDrawerSettings, which reads the "smstype" and "SMSPos"
 * extras and hands them to selectItem. selectItem fills the shared list al_lovequotes, builds a
 * fresh SectionsPagerAdapter over it and sets the action bar title and "n/total" subtitle. Every
 * action then reads the quote at mViewPager.getCurrentItem() from al_lovequotes, so the list and
 * the adapter must stay built from the same data. When the category id equals FAVORITES_SMS_INDEX,
 * pages come from the stored favourites and the favourite button becomes a confirmed delete.
 */
package calbevex.hindiromaticmessages;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import calbevex.hindiromaticmessages.db.DatabaseManager;
import calbevex.hindiromaticmessages.logger.L;
import calbevex.hindiromaticmessages.model.FavoriteSMS;
import calbevex.hindiromaticmessages.model.LoveQuotes;
import calbevex.hindiromaticmessages.util.DepthPageTransformer;
import calbevex.hindiromaticmessages.util.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScreenLoveQuotes extends BaseScreen implements View.OnClickListener {

    SectionsPagerAdapter mSectionsPagerAdapter;
    private ActionBarDrawerToggle mDrawerToggle;
    private CharSequence mTitle;
    private CharSequence mDrawerTitle;
    private ListView mDrawerList;
    private DrawerLayout mDrawerLayout;
    String SEPARATOR = "#####";
    ImageButton btn_previous;
    ImageButton btn_send_sms;
    ImageButton btn_next;
    Button btn_favorites;
    RelativeLayout rl_main;
    TextView tv_header, tv_body, tv_footer;
    ImageButton btn_copy;
    /**
     * Starting page index, read from the "SMSPos" extra with a default of 0.
     */
    int sms_position;
    ViewPager mViewPager;
    /**
     * Category id as a decimal string, set by setDrawerSettings and selectItem; every button and
     * menu action checks it for null, and Integer.parseInt compares it with FAVORITES_SMS_INDEX.
     */
    String sms_type_tag;
    SharedPreferences shPreferences;
    String[] arr_quotes;
    private String[] mPlanetTitles;
    int size;
    /**
     * Whether the quote on the current page is stored as a favourite; onPageSelected refreshes it
     * and the favourite button flips it, and it decides between the like and dislike icons.
     */
    Boolean favExist = false;
    /**
     * Sent as the "isshuffle" extra on back press; nothing in this class sets it to true.
     */
    boolean isshuffle = false;
    int adCounter = 0;

    InterstitialAd interstitialAds = null;

    private final Handler mTwitterHandler = new Handler();

    /**
     * Shows a long "Tweet sent !" toast when run; mTwitterHandler is created during field
     * initialisation, so it is tied to the thread that builds the activity.
     */
    final Runnable mUpdateTwitterNotification = new Runnable() {
        public void run() {
            Toast.makeText(getBaseContext(), "Tweet sent !",Toast.LENGTH_LONG).show();
        }
    };

    String TAG = ScreenLoveQuotes.class.getSimpleName();
    /**
     * Stored favourites for favourites mode; al_lovequotes is rebuilt from it in the same order,
     * so page i of the pager is entry i here.
     */
    ArrayList<FavoriteSMS> al_favorite_sms = new ArrayList<FavoriteSMS>();
    int count = 0;
    /**
     * Saved as "screenindex" in onDestroy; no code here changes it from 0.
     */
    int CURRENT_SCREEN =0;
    private AdView mAdView=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call has to come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs before the menu is created so the overflow button is already forced on when the
        // action bar builds its menu.
        getOverflowMenu();
        shPreferences = dbManager.getSharedPreferences();

        // Also builds the pager through selectItem and looks up btn_favorites on its own, so it
        // can run before the button fields below are assigned.
        setDrawerSettings(savedInstanceState);
        rl_main = (RelativeLayout) findViewById(R.id.rl_main);
        btn_previous = (ImageButton) findViewById(R.id.btn_previous);
        btn_next = (ImageButton) findViewById(R.id.btn_next);
        btn_send_sms = (ImageButton) findViewById(R.id.btn_send_sms);
        btn_favorites = (Button) findViewById(R.id.btn_select_favorites);
        btn_copy = (ImageButton) findViewById(R.id.btn_copy);
        // All five buttons share this activity's onClick, which tells them apart by object
        // identity.
        btn_previous.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        btn_send_sms.setOnClickListener(this);
        btn_favorites.setOnClickListener(this);
        btn_copy.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mViewPager must already be set by selectItem; the current page is stored as a decimal
        // string under "smsindex".
        count = mViewPager.getCurrentItem();
        dbManager.addToPreferences("smsindex", "" + count);
        dbManager.addToPreferences("screenindex", "" + CURRENT_SCREEN);
    }

    @Override
    public void onClick(View v) {
        if (v == btn_send_sms) {
            L.printMessage(TAG, "button send sms pressed", 11);
            if (sms_type_tag != null) {
                // The pager's page index is used directly as an index into al_lovequotes because
                // the adapter was built from that same list.
                String smstext = al_lovequotes.get(mViewPager.getCurrentItem()).getBody();
                Log.d(TAG, "message is: " + smstext);
                Utils.sendMail(ScreenLoveQuotes.this, "", "", smstext);
            }
        } else if (v == btn_next) {
            // ViewPager clamps the target index to its page range, so Next on the last page or
            // Previous on page 0 (target -1) leaves the page unchanged.
            if (sms_type_tag != null)
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
        } else if (v == btn_previous) {
            if (sms_type_tag != null)
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
        } else if (v == btn_favorites) {
            if (sms_type_tag != null) {
                // In a normal category this toggles the favourite state of the current quote; in
                // favourites mode it asks before deleting.
                if (Integer.parseInt(sms_type_tag) != FAVORITES_SMS_INDEX) {
                    FavoriteSMS favoriteTempSms = new FavoriteSMS();
                    String smstext = al_lovequotes.get(mViewPager.getCurrentItem()).getBody();
                    Log.d(TAG, "message is: " + smstext);

                    L.printMessage(TAG, "saving message.... id: 1" + "sms type index: " + sms_type_tag + "count: " + count, 11);
                    // favExist was set for this page by onPageSelected or selectItem, so it
                    // decides the toggle: an existing favourite is found again by its text and
                    // deleted, otherwise a new record is saved.
                    if (favExist) {
                        dbManager.deleteFavoriteSMSFromList(dbManager.isFavoriteSMSAlreadyStoredPos(smstext));
                        favExist = false;
                        btn_favorites.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_dislike));
                        Utils.displayToastMessage(ScreenLoveQuotes.this, "Message deleted from favourites.");
                    } else {
                        favExist = true;
                        favoriteTempSms.setMessageType(Integer.parseInt(sms_type_tag));
                        // The subindex is the quote's page position within its category, stored
                        // with the category type and text.
                        favoriteTempSms.setSubindex(mViewPager.getCurrentItem());
                        favoriteTempSms.setMesssage(smstext);
                        dbManager.saveFavoriteSMS(favoriteTempSms);
                        btn_favorites.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_like));
                        Utils.displayToastMessage(ScreenLoveQuotes.this, getString(R.string.sms_added));
                    }
                } else {
                    // In favourites mode the favourite record itself is needed for deletion, taken
                    // at the same index as the page.
                    String smstext = al_favorite_sms.get(mViewPager.getCurrentItem()).getMesssage();
                    Log.d(TAG, "message is: " + smstext);
                    // The activity is passed both as the Activity to finish and as the Context for
                    // the dialog builder.
                    displayDialog (al_favorite_sms.get(mViewPager.getCurrentItem()), ScreenLoveQuotes.this, ScreenLoveQuotes.this, "Are you sure you want to delete it?", dbManager);
                }
            }
        } else if (v == btn_copy) {
            L.printMessage(TAG, "button copy pressed", 11);
            if (sms_type_tag != null) {
                String smstext = al_lovequotes.get(mViewPager.getCurrentItem()).getBody();
                Log.d(TAG, "message is: " + smstext);
                copyToClipBoard(smstext);
            }
        }
    }

    /**
     * Use this function to copy to clip board
     *
     * @param text
     */
    @SuppressWarnings("deprecation")
    private void copyToClipBoard(CharSequence text) {
        // Uses the older android.text.ClipboardManager, which only takes plain text through
        // setText.
        ClipboardManager ClipMan = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipMan.setText(text);
        Utils.displayToastMessage(ScreenLoveQuotes.this, getString(R.string.message_copied));
    }

    /**
     * Displays a dialog according to user actions
     *
     *@param favoriteSMS
     *          Favorite sms
     * @param activity
     *            Context of the Activity
     * @param context
     *            Context of the screen
     * @param message
     *            String to be displayed
     * @param dbManager
     *            Database Manager
     */
    public void displayDialog (final FavoriteSMS favoriteSMS, final Activity activity, Context context, String message, final DatabaseManager dbManager) {
        // The dialog cannot be dismissed with Back or an outside tap, so the user must pick Yes or
        // No.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // The page index is captured before the delete so the rebuilt pager can
                        // reopen at the same position.
                        int position = mViewPager.getCurrentItem();
                        dbManager.deleteFavoriteSMSFromList(favoriteSMS);
                        // Once no favourites remain the activity is finished, since the pager
                        // would have nothing to show.
                        int count = Utils.getFavoritesSmsCount();
                        if (count > 0) {
                            L.printMessage(TAG, "button favorites pressed", 11);
                            // open favorites
                            al_favorite_sms = Utils.getFavoritesArray(ScreenLoveQuotes.this, ScreenLoveQuotes.this);
                            // Each favourite text is wrapped in a LoveQuotes body so the same
                            // adapter type serves favourites and categories.
                            al_lovequotes = new ArrayList<LoveQuotes>();
                            for (int i = 0; i < al_favorite_sms.size(); i++) {
                                String message = al_favorite_sms.get(i).getMesssage();
                                LoveQuotes loveQuotes = new LoveQuotes();
                                loveQuotes.setBody(message);
                                al_lovequotes.add(loveQuotes);
                            }
                            // The adapter is replaced on the same ViewPager view, so the
                            // page-change listener set in selectItem stays attached.
                            mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), al_lovequotes);

                            mViewPager = (ViewPager) findViewById(R.id.pager);
                            mViewPager.setPageTransformer(true, new DepthPageTransformer());
                            mViewPager.setAdapter(mSectionsPagerAdapter);
                            // If the deleted item was the last page, position now equals the list
                            // size and the pager clamps it to the new last page.
                            mViewPager.setCurrentItem(position);

                            // Deleting page index 2 of 3 leaves position 2 with size 2, giving
                            // "2/2"; deleting index 0 of 3 gives "1/2".
                            getSupportActionBar().setSubtitle(position == al_lovequotes.size() ? (String.valueOf(position) + "/" + al_lovequotes.size()) : (String.valueOf(position + 1) + "/" + al_lovequotes.size()));
                        } else {
                            activity.finish();
                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // No just closes the dialog and leaves the favourite stored.
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Drawer initialization setting
     *
     * @param savedInstanceState
     */

    private void setDrawerSettings(Bundle savedInstanceState) {
        // Drawer entries are the category names; their order also gives listPos for highlighting.
        List<String> catNameArray = Utils.fetchCatNames(this);
        // The "smstype" extra must be present. A value of "-1" skips the drawer, leaving
        // mDrawerLayout, mDrawerList and mDrawerToggle null, which the menu, post-create and
        // configuration callbacks check for.
        if (!getIntent().getStringExtra("smstype").equalsIgnoreCase("-1")) {
            mTitle = mDrawerTitle = getTitle();
            mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            mDrawerList = (ListView) findViewById(R.id.left_drawer);

            // set a custom shadow that overlays the main content when the drawer
            // opens
            mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
            // set up the drawer's list view with items and click listener
            mDrawerList.setAdapter(new ArrayAdapter<String>(this,
                    R.layout.list_divider, catNameArray));
            // Drawer taps go to selectItem with firstTimeNavigation false and start the chosen
            // category at page 0.
            mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
            // enable ActionBar app icon to behave as action to toggle nav drawer
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer);

            // ActionBarDrawerToggle ties together the the proper interactions
            // between the sliding drawer and the action bar app icon
            mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
                    mDrawerLayout, /* DrawerLayout object */
                    R.drawable.ic_drawer, /* nav drawer image to replace 'Up' caret */
                    R.string.drawer_open, /* "open drawer" description for accessibility */
                    R.string.drawer_close /* "close drawer" description for accessibility */
            ) {
                public void onDrawerClosed(View view) {
                    getSupportActionBar().setTitle(mTitle);
                    supportInvalidateOptionsMenu();
                }

                public void onDrawerOpened(View drawerView) {
                    getSupportActionBar().setTitle(mDrawerTitle);
                    supportInvalidateOptionsMenu();
                }
            };
            // Registering the toggle as drawer listener lets it animate the icon and swap titles
            // on open and close.
            mDrawerLayout.setDrawerListener(mDrawerToggle);
        } else { //In Favorites
            getSupportActionBar().setTitle("FAVORITES");
        }
        if (savedInstanceState == null) {
            sms_type_tag = getIntent().getStringExtra("smstype");
            sms_position = getIntent().getIntExtra("SMSPos", 0);
            Map<String, String> catMap = Utils.getCategoryType(this, sms_type_tag);
            Log.d("TAG", "Asha" + String.valueOf(catNameArray.indexOf(catMap.get("NAME"))));
            // Both branches read the intent extras, so a recreated activity reopens at the
            // intent's position rather than any saved page. The drawer index is -1 when the name
            // is not in the list, and selectItem then skips the highlight.
            selectItem(sms_type_tag, sms_position, true, catNameArray.indexOf(catMap.get("NAME")));
        } else {
            sms_type_tag = getIntent().getStringExtra("smstype");
            sms_position = getIntent().getIntExtra("SMSPos", 0);
            Map<String, String> catMap = Utils.getCategoryType(this, sms_type_tag);
            Log.d("TAG", "Asha" + String.valueOf(catNameArray.indexOf(catMap.get("NAME"))));
            selectItem(sms_type_tag, sms_position, true, catNameArray.indexOf(catMap.get("NAME")));

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /* Called whenever we call invalidateOptionsMenu() */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // mDrawerLayout is null in favourites mode; otherwise the web-search item is hidden while
        // the drawer is open.
        if (mDrawerLayout != null) {
            boolean drawerOpen = mDrawerLayout.isDrawerOpen(mDrawerList);
            menu.findItem(R.id.action_websearch).setVisible(!drawerOpen);
        }
        menu.findItem(R.id.action_home).setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home/up action should open or close the drawer.
        // ActionBarDrawerToggle will take care of this.
        if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        switch (item.getItemId()) {
            case R.id.action_home:
                L.printMessage(TAG, "Home action", 11);
                if (sms_type_tag != null) {
                    Intent intent = new Intent(ScreenLoveQuotes.this, ScreenSmsType.class);
                    // FLAG_ACTIVITY_CLEAR_TOP returns to an existing ScreenSmsType in the back
                    // stack and removes the activities above it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                return true;
            case R.id.action_websearch:
                L.printMessage(TAG, "button send on whats app pressed", 11);
                if (sms_type_tag != null) {
                    // The current quote is shared through Utils.sendMsgWhatsapp, with empty
                    // strings for the first two arguments.
                    String smstext = al_lovequotes.get(mViewPager.getCurrentItem()).getBody();
                    Log.d(TAG, "message is: " + smstext);
                    Utils.sendMsgWhatsapp(ScreenLoveQuotes.this, "", "", smstext);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /* The click listener for ListView in the navigation drawer */
    private class DrawerItemClickListener implements
            ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            L.printMessage("DrawerActivity", "select an item", 11);
            // The drawer item is a category name, turned into its "ID" through the category
            // lookup.
            String catName = (String) parent.getAdapter().getItem(position);
            Map<String, String> catMap = Utils.getCategoryTypeByName(ScreenLoveQuotes.this, catName);
            // Emptying the list is required because selectItem only reloads quotes when
            // al_lovequotes is empty; otherwise the old category's quotes would stay on screen.
            al_lovequotes = new ArrayList<LoveQuotes>();
            selectItem(catMap.get("ID"), 0, false, position);
        }
    }


    /**
     * Select the Screen Item according to user click
     *
     * @param catName
     *            Id of the item selected
     */
    private void selectItem(String catName, int position,
                            boolean firstTimeNavigation, int listPos) {
        // First-time and drawer navigation run nearly the same steps; the only difference is
        // whether favExist is computed before or after btn_favorites is looked up. catName must be
        // an integer string or parseInt throws NumberFormatException.
        if (firstTimeNavigation) {
            if (FAVORITES_SMS_INDEX == Integer.parseInt(catName)) {
                sms_type_tag = String.valueOf(FAVORITES_SMS_INDEX);
                L.printMessage(TAG, " oncreate() 133 al_favorite_sms size: "
                        + al_favorite_sms.size());
                if (al_favorite_sms.size() == 0) {
                    L.printMessage(TAG,
                            " oncreate() 137 al_favorite_sms size: "
                                    + al_favorite_sms.size());
                }
                // Favourites are reloaded each time so deletions made since the last load are
                // reflected.
                al_favorite_sms = Utils.getFavoritesArray(this,
                        this);
                al_lovequotes = new ArrayList<LoveQuotes>();
                for (int i = 0; i < al_favorite_sms.size(); i++) {
                    String message = al_favorite_sms.get(i).getMesssage();
                    LoveQuotes loveQuotes = new LoveQuotes();
                    loveQuotes.setBody(message);
                    al_lovequotes.add(loveQuotes);
                }
                size = al_favorite_sms.size();
                L.printMessage(TAG, "favorites sms size: " + size, 11);
                btn_favorites = (Button) findViewById(R.id.btn_select_favorites);
                // In favourites mode the favourite button shows a delete icon, matching the
                // confirm-delete path in onClick.
                btn_favorites.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_action_delete));

                // set the title to Favorites
                getSupportActionBar().setTitle("FAVOURITES");
                // The subtitle is one-based: position 0 with 5 favourites shows "1/5".
                getSupportActionBar().setSubtitle(String.valueOf(position + 1) + "/" + al_lovequotes.size());

            } else {
                // The category map supplies "NAME" for the title and "LINK" for loading its
                // quotes.
                Map<String, String> mapCategory = Utils.getCategoryType(this, catName);
                sms_type_tag = catName;
                // The setTitle override also writes a subtitle from the "SMSPos" extra, which the
                // subtitle set below replaces with the position argument.
                setTitle(mapCategory.get("NAME"));
                // Quotes are fetched only when the list is empty, so a list that is already filled
                // is reused as is.
                if (al_lovequotes != null && al_lovequotes.isEmpty())
                    al_lovequotes = Utils.getQuotesArray(this, mapCategory.get("LINK"));
                btn_favorites = (Button) findViewById(R.id.btn_select_favorites);
                favExist = Utils.checkFavExist(al_lovequotes, position);
                if (favExist)
                    btn_favorites.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_like));
                else
                    btn_favorites.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_dislike));

                // mTitle already holds the category name stored by the setTitle call above.
                getSupportActionBar().setTitle(mTitle);
                getSupportActionBar().setSubtitle(String.valueOf(position + 1) + "/" + al_lovequotes.size());
            }
        } else if (FAVORITES_SMS_INDEX == Integer.parseInt(catName)) {
            sms_type_tag = String.valueOf(FAVORITES_SMS_INDEX);
            L.printMessage(TAG, " oncreate() 133 al_favorite_sms size: " + al_favorite_sms.size());
            if (al_favorite_sms.size() == 0) {
                L.printMessage(TAG, " oncreate() 137 al_favorite_sms size: " + al_favorite_sms.size());
            }
            al_favorite_sms = Utils.getFavoritesArray(this, this);
            al_lovequotes = new ArrayList<LoveQuotes>();
            for (int i = 0; i < al_favorite_sms.size(); i++) {
                String message = al_favorite_sms.get(i).getMesssage();
                LoveQuotes loveQuotes = new LoveQuotes();
                loveQuotes.setBody(message);
                al_lovequotes.add(loveQuotes);
            }
            size = al_favorite_sms.size();
            L.printMessage(TAG, "favorites sms size: " + size, 11);
            btn_favorites = (Button) findViewById(R.id.btn_select_favorites);
            btn_favorites.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_action_delete));

            // set the title to Favorites
            getSupportActionBar().setTitle("FAVOURITES");
            getSupportActionBar().setSubtitle(String.valueOf(position + 1) + "/" + al_lovequotes.size());
        } else {
            Map<String, String> mapCategory = Utils.getCategoryType(this, catName);
            sms_type_tag = catName;
            setTitle(mapCategory.get("NAME"));
            if (al_lovequotes != null && al_lovequotes.isEmpty())
                al_lovequotes = Utils.getQuotesArray(this, mapCategory.get("LINK"));
            favExist = Utils.checkFavExist(al_lovequotes, position);
            btn_favorites = (Button) findViewById(R.id.btn_select_favorites);
            if (favExist)
                btn_favorites.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_like));
            else
                btn_favorites.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_dislike));

            getSupportActionBar().setTitle(mTitle);
            getSupportActionBar().setSubtitle(String.valueOf(position + 1) + "/" + al_lovequotes.size());
        }


        // A new adapter and page-change listener are installed on every selection, replacing the
        // previous ones.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), al_lovequotes);
        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setPageTransformer(true, new DepthPageTransformer());
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.setCurrentItem(position);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // sms_type_tag is read when each page is selected, so it follows later category
                // switches.
                if (Integer.parseInt(sms_type_tag) != FAVORITES_SMS_INDEX) {
                    favExist = Utils.checkFavExist(al_lovequotes, position);
                    if (favExist)
                        btn_favorites.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_like));
                    else
                        btn_favorites.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_dislike));

                    getSupportActionBar().setTitle(mTitle);
                    // Swiping to page index 4 of 20 shows "5/20".
                    getSupportActionBar().setSubtitle(String.valueOf(position + 1) + "/" + al_lovequotes.size());
                } else {
                    getSupportActionBar().setTitle("FAVOURITES");
                    getSupportActionBar().setSubtitle(String.valueOf(position + 1) + "/" + al_lovequotes.size());
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // A listPos of -1 means no drawer entry matched, and the highlight and drawer close are
        // skipped.
        if (listPos != -1) {
            // update selected item and title, then close the drawer
            mDrawerList.setItemChecked(listPos, true);
            mDrawerLayout.closeDrawer(mDrawerList);
        }
    }

    /**
     * Use this function to make 3 dot menu visible
     */
    private void getOverflowMenu() {
        // Sets ViewConfiguration's private static sHasPermanentMenuKey to false through
        // reflection, so the action bar shows an overflow button even on devices with a menu key.
        // getDeclaredField throws rather than returning null when the field is absent, and any
        // such exception is caught and printed, leaving the default behaviour.
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // al_lovequotes must be non-null here. The subtitle uses the "SMSPos" extra, not the
        // current page: an extra of 4 with 20 quotes shows "5/20".
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
        getSupportActionBar().setSubtitle(String.valueOf(getIntent().getIntExtra("SMSPos", 0) + 1) + "/" + al_lovequotes.size());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Syncing after state restore makes the drawer indicator match whether the drawer is
        // actually open.
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        if (mDrawerToggle != null)
            mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle is told about configuration changes so it can update its indicator.
        if (mDrawerToggle != null)
            mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * User back press action
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back does nothing while sms_type_tag is null.
        // For a category other than "-1" this activity finishes and the message list reopens with
        // the type and shuffle flag; for "-1" ScreenSmsType is brought forward with "isloadad" set
        // to false.
        L.printMessage(TAG, "Back press action", 11);
        Log.d(TAG, "SMS_TYPE_TAG" + sms_type_tag);
        if (sms_type_tag != null) {
            if (!sms_type_tag.equalsIgnoreCase("-1")) {
                finish();
                Intent intent = new Intent(ScreenLoveQuotes.this, ScreenMessageList.class);
                intent.putExtra("smstype", sms_type_tag);
                intent.putExtra("isshuffle", isshuffle);
                startActivity(intent);
            } else if (sms_type_tag.equalsIgnoreCase("-1")) {
                Intent intent = new Intent(ScreenLoveQuotes.this, ScreenSmsType.class);
                intent.putExtra("isloadad",false);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }


}
