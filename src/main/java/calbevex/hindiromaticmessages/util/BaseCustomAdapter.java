/*
 * Feeds a ListView with LoveQuotes rows, each showing the message body, a share image and a heart
 * image that reflects whether the body is in the favorites list. getView marks a row as favorite
 * by a case-insensitive match against the supplied FavoriteSMS list. Each row's
 * OnItemClickListener toggles that state in both the DatabaseManager and the in-memory list, so
 * later rows stay in step. Taps on the row itself are passed back to the hosting ScreenMessageList
 * by position, and an empty data list still yields a single "No Data" row.
 */
package calbevex.hindiromaticmessages.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import calbevex.hindiromaticmessages.R;
import calbevex.hindiromaticmessages.ScreenMessageList;
import calbevex.hindiromaticmessages.db.DatabaseManager;
import calbevex.hindiromaticmessages.logger.L;
import calbevex.hindiromaticmessages.model.FavoriteSMS;
import calbevex.hindiromaticmessages.model.LoveQuotes;

import java.util.ArrayList;

public class BaseCustomAdapter extends BaseAdapter implements
        View.OnClickListener {

    private static LayoutInflater inflater = null;
    String TAG = "CustomAdapter";
    /*********** Declare Used Variables *********/
    private Activity activity;
    /**
     * Raw list whose elements are cast to LoveQuotes in getView and in the click listener.
     */
    private ArrayList data;
    public Resources res;
    LoveQuotes tempValues = null;
    int i = 0;
    DatabaseManager dbManager;
    /**
     * Numeric message type held as text; it is parsed with Integer.parseInt when a favorite is
     * saved, so a non-numeric value throws there.
     */
    String sms_type_tag = "";
    ArrayList<FavoriteSMS> al_favSMS = null;

    /************* CustomAdapter Constructor *****************/
    public BaseCustomAdapter(Activity a, ArrayList d, Resources resLocal,
                             DatabaseManager dbManager,
                             int fav_type,
                             String SMS_TYPE_TAG, ArrayList<FavoriteSMS> al_sms
    ) {

        /********** Take passed values **********/
        activity = a;
        data = d;
        res = resLocal;
        this.dbManager = dbManager;
        this.sms_type_tag = SMS_TYPE_TAG;
        /*********** Layout inflator to call external xml layout () ***********/
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        al_favSMS = al_sms;

    }

    /******** What is the size of Passed Arraylist Size ************/
    public int getCount() {

        // Reporting one row for an empty list lets getView draw a "No Data" placeholder: with zero
        // quotes the count is 1, and position 0 is drawn without reading data.
        if (data.size() <= 0)
            return 1;
        return data.size();
    }

    /**
     * Returns the position itself rather than the LoveQuotes at that position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {

        public TextView text;
        public TextView text1;
        public ImageView image;
        public ImageView image1;
        public TextView textWide;

    }

    /****** Depends upon data size called for each row , Create each ListView row *****/
    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        ViewHolder holder;
        tempValues = null;
        // Stays null for the empty-list placeholder row, which makes the favorite check below
        // skip.
        if (data.size() > 0) {
            tempValues = (LoveQuotes) data.get(position);
        }

        if (convertView == null) {

            /****** Inflate tabitem.xml file for each row *******/
            vi = inflater.inflate(R.layout.tabitem, null);

            /****** View Holder Object to contain tabitem.xml file elements ******/

            holder = new ViewHolder();
            // Only text and image are cached; image1 is looked up again on every call below, for
            // new and recycled views alike.
            holder.text = (TextView) vi.findViewById(R.id.text);
            holder.image = (ImageView) vi.findViewById(R.id.image1);
            vi.setTag(holder);
        } else
            /**** Get holder back...much faster than vi.findViewById() ****/
            holder = (ViewHolder) vi.getTag();
        /************ Set Model values in Holder elements *****/

        boolean fav_status = false;
        // Stops at the first case-insensitive match, e.g. a stored "Hello" marks a row whose body
        // is "hello" as favorite.
        if (al_favSMS != null && tempValues != null) {
            for (FavoriteSMS sms : al_favSMS) {
                if (sms.getMesssage().equalsIgnoreCase(tempValues.getBody())) {
                    fav_status = true;
                    break;
                } else {
                    fav_status = false;
                }
            }
        }

        // Both branches set the icon because a recycled view may still show the previous row's
        // state.
        if (fav_status) {
            holder.image1 = (ImageView) vi.findViewById(R.id.image2);
            holder.image1.setImageResource(R.drawable.ic_like);
        } else {
            holder.image1 = (ImageView) vi.findViewById(R.id.image2);
            holder.image1.setImageResource(R.drawable.ic_dislike);
        }

        /******** Set Item Click Listner for LayoutInflater for each row ***********/


        if (data.size() <= 0) {
            holder.text.setText("No Data");
        } else {
            /************  Set Model values in Holder elements ***********/
            holder.text.setText(tempValues.getBody());
            // Listeners are rebuilt on every bind so a recycled view always carries its current
            // position, not the one it was first created for.
            holder.image.setOnClickListener(new OnItemClickListener(position));
            holder.image1.setOnClickListener(new OnItemClickListener(position));
            vi.setOnClickListener(new OnItemClickListener(position));

        }
        return vi;
    }

    /**
     * Adapter-level handler that only logs; row taps go through OnItemClickListener.
     */
    @Override
    public void onClick(View v) {
        Log.v("CustomAdapter", "=====Row button clicked=====");
    }

    /********* Called when Item click in ListView ************/
    private class OnItemClickListener implements View.OnClickListener {
        /**
         * Index into data captured when the row was bound; it is used both to fetch the LoveQuotes
         * and as the saved favorite's subindex.
         */
        private int mPosition;

        OnItemClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {

            if (v instanceof ImageView) {
                L.printMessage("Custom adapter", "button send sms pressed", 11);
                LoveQuotes smstoBeSent = (LoveQuotes) data.get(mPosition);
                // An ImageView tagged "fav" toggles the favorite; any other ImageView shares the
                // body through Utils.sendMail.
                if (v.getTag().equals("fav")) {
                    if (smstoBeSent != null) {
                        FavoriteSMS favoriteSMS = dbManager.isFavoriteSMSAlreadyStoredPos(smstoBeSent.getBody());
                        // A null result means the body is not stored yet, so the tap saves it;
                        // otherwise the stored record is deleted.
                        if (favoriteSMS == null) {
                            FavoriteSMS sms = new FavoriteSMS();
                            sms.setMessageType(Integer.parseInt(sms_type_tag));
                            sms.setSubindex(mPosition);
                            sms.setMesssage(smstoBeSent.getBody());
                            dbManager.saveFavoriteSMS(sms);
                            ((ImageView) v).setImageResource(R.drawable.ic_like);
                            // Keeping al_favSMS in step with the database lets getView show the
                            // right icon without querying it again.
                            al_favSMS.add(sms);
                            Utils.displayToastMessage(activity, activity.getString(R.string.sms_added));
                        } else {
                            dbManager.deleteFavoriteSMSFromList(favoriteSMS);
                            ((ImageView) v).setImageResource(R.drawable.ic_dislike);
                            // Removes only the first case-insensitive match, mirroring the check
                            // in getView.
                            for (int i = 0; i < al_favSMS.size(); i++) {
                                if (al_favSMS.get(i).getMesssage().equalsIgnoreCase(smstoBeSent.getBody())) {
                                    al_favSMS.remove(i);
                                    break;
                                }
                            }
                            Utils.displayToastMessage(activity, activity.getString(R.string.message_deleted));
                        }
                    }
                } else {

                    if (smstoBeSent != null) {
                        String smstext = smstoBeSent.getBody();
                        Utils.sendMail(activity, "", "", smstext);
                    }

                }
            } else {
                // Requires the hosting activity to be a ScreenMessageList; the cast throws
                // otherwise.
                ScreenMessageList sct = (ScreenMessageList) activity;
                sct.onItemClick(mPosition);

            }

        }
    }

}
