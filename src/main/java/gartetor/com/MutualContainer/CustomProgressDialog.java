/*
 * An AlertDialog with a transparent window whose content is replaced by a custom progress layout
 * after each call to super.show().
 */
package gartetor.com.MutualContainer;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import gartetor.com.R;

public class CustomProgressDialog extends AlertDialog {
    public CustomProgressDialog(Context context)
    {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void show() {
        super.show();
        setContentView(R.layout.custom_progress_view);
    }
}
