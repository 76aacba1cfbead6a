/*
 * Shows one row per contact entry, each with a photo; tapping the photo opens a dialog to delete
 * the entry from the call_info table or to select it. Rows 0 to 5 take built-in images from
 * CusmizeCallActivity.setDefaultImage and cannot be deleted. Later rows decode a photo file from
 * the item's path. Selecting copies the item's fields into static fields, sets the Pref option
 * flag to 1, starts CusmizeCallActivity and finishes the hosting activity. Both dialog actions
 * cast the context to Activity, so the adapter must be built with one.
 */
package com.ixvanix.fake.call.arab.AdapterAndItemClasses;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvanix.fake.call.arab.Database.DatabaseHelper;
import com.ixvanix.fake.call.arab.R;
import com.ixvanix.fake.call.arab.Utility.Pref;
import com.ixvanix.fake.call.arab.prank.Activity.ChooseOrCustomizeGFContactActivity;
import com.ixvanix.fake.call.arab.prank.Activity.CusmizeCallActivity;

import java.io.File;
import java.util.ArrayList;

public class ChooseGFAdapter extends ArrayAdapter<ChooseGFItem> {

    /**
     * Kept apart from getContext() because the delete and select buttons cast it to Activity in
     * order to finish it.
     */
    Context context;
    SQLiteDatabase db;
    Dialog dialog;
    /**
     * Hand-off of the chosen entry, written only by the select button. Because these fields are
     * static, they keep their values after this adapter and its activity are gone, and each new
     * selection overwrites the last one.
     */
    public static String GF_NAME, GF_NO, GF_IMG_PATH,GF_DB_ID;
    public static int GF_IMG_POSITION;

    DatabaseHelper databaseHelper;
    Pref pref;


    public ChooseGFAdapter(Context context, int resource, ArrayList<ChooseGFItem> items) {
        super(context, resource, items);
        this.context = context;
        pref = new Pref(context);

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ChooseGFItem item = getItem(position);
        // Final copy of position so that the click listener below can pass it on to the dialog.
        final int Pos = position;
        // A new row is inflated on every call and convertView is not reused.
        View view = LayoutInflater.from(getContext()).inflate
                (R.layout.row_choose_image_item, parent, false);

        ImageView iv_gfImage = (ImageView) view.findViewById(R.id.iv_row_choose_image_item);

        // Rows 0 to 5 are built-in entries whose picture is chosen by index rather than loaded
        // from a file. For example, position 2 uses setDefaultImage, while position 7 takes the
        // file branch.
        if (position < 6) {

            CusmizeCallActivity.setDefaultImage(position, iv_gfImage);

        } else {

            File f = new File(item.getGfPhotoPath());
            // A missing file is only logged, which leaves the layout's own image in place.
            if (f.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(item.getGfPhotoPath());
                iv_gfImage.setBackgroundResource(R.drawable.img_transperent);
                iv_gfImage.setImageBitmap(bitmap);

            } else {
                Log.e("File", "file not Found");
            }

        }
        iv_gfImage.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              chooseGFDialog(item.getGfDbId(), item.getGfName(), item.getGfContactNo(), item.getGfPhotoPath(), Pos);
                                          }
                                      }

        );
        return view;

    }

    /**
     * Builds and shows a new dialog on each call and overwrites the dialog field that the button
     * listeners dismiss. Here pos decides which of close and delete is offered.
     */
    protected void chooseGFDialog(final String gfId, final String name, final String no, final String photoPath, final int pos) {


        dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_gf_choose);

        //init widget
        ImageButton ib_close = (ImageButton) dialog.findViewById(R.id.ib_dialog_close);
        ImageButton ib_delete = (ImageButton) dialog.findViewById(R.id.ib_dialog_delete);
        ImageButton ib_select = (ImageButton) dialog.findViewById(R.id.ib_dialog_select);
        TextView tv_gfName = (TextView) dialog.findViewById(R.id.tv_dialog_gf_name);
        tv_gfName.setText(name);

        ImageView iv_dialogImage = (ImageView) dialog.findViewById(R.id.iv_customize_call_gf_photo);

        // Built-in entries get a close button instead of delete, so they cannot be removed through
        // this dialog.
        if (pos < 6) {
            ib_delete.setVisibility(View.GONE);
            ib_close.setVisibility(View.VISIBLE);
            CusmizeCallActivity.setDefaultImage(pos, iv_dialogImage);

        } else {
            File file = new File(photoPath);
            if (file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                iv_dialogImage.setImageBitmap(bitmap);

            } else {
                Log.e("File", "file not Found");
            }

            ib_close.setVisibility(View.GONE);
            ib_delete.setVisibility(View.VISIBLE);

        }

        //ib_close is used to close the dialog
        ib_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        //ib_delete is used to delete the specific item from the list which is selected
        ib_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //delete her information
                databaseHelper = new DatabaseHelper(getContext());
                db = databaseHelper.getReadableDatabase();

                String whereArgs[] = {gfId};
                // Removes the call_info rows whose id column equals gfId. deletedRows is 0 when
                // nothing matched.
                int deletedRows = db.delete("call_info", "id=?", whereArgs);

                Log.e("Recode Delete", "" + deletedRows);
                db.close();

                dialog.dismiss();
                //leave the stale list for the menu, from which the list opens with the change
                context.startActivity(new Intent(context, ChooseOrCustomizeGFContactActivity.class));
                ((Activity) context).finish();
            }
        });

        ib_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                Intent intent = new Intent(getContext(), CusmizeCallActivity.class);

                // Copied before startActivity and finish, so the selection is already in place
                // when the next screen starts.
                GF_DB_ID = gfId;
                GF_NAME = name;
                GF_NO = no;
                GF_IMG_PATH = photoPath;
                GF_IMG_POSITION = pos;

                pref.setOptionFlag(1);

                getContext().startActivity(intent);
                ((Activity) context).finish();

            }
        });

        dialog.show();

    }

}
