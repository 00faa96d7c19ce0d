/*
 * Full-size image dialog. The constructor inflates a layout and loads Constants.IMAG_URL plus the
 * given path into its ImageView with Glide. The dialog closes when the image is tapped or the area
 * outside it is touched.
 */
package com.miterel.driver.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.miterel.driver.R;
import com.miterel.driver.mylib.application.Constants;

public class Enlarge_Dialog extends Dialog {
    private LayoutInflater inflater;
    private View popView;
    private ImageView img;
    public Enlarge_Dialog(Context context,  String imgPath) {
        super(context, R.style.enlarge_dialog);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.enlarge_image, null);
        img = (ImageView) popView.findViewById(R.id.enlarge_img);
        // The path is appended to the base URL unchanged, so a null imgPath becomes the text
        // "null" at the end of the URL.
        Glide.with(context).load(Constants.IMAG_URL + imgPath).into(img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The inflated view becomes the content here in the constructor, so the dialog needs no
        // onCreate setup before show.
        setContentView(popView);
        setCanceledOnTouchOutside(true);
    }
}
