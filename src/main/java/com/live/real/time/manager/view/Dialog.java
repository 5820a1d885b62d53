/*
 * Shows a title-less dialog with a given message and an OK button. What the button does depends on
 * whether the message is the usage-access permission request text.
 */
package com.live.real.time.manager.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.real.time.manager.components.MainActivity;
import com.time.manager.live.real.R;

public class Dialog extends android.app.Dialog {

    private Context context;
    private String message;

    public Dialog(Context context, String message) {
        super(context);
        this.context = context;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android accepts window feature requests only before content is set, so this must come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog);

        TextView text = findViewById(R.id.message);
        text.setText(message);

        ImageView imageView = findViewById(R.id.ok_btn);

        // The check is exact string equality against the permission_request resource. Only for
        // that text does OK open the usage access settings screen with request code 1, and that
        // path casts context to MainActivity.
        if (message.equals(context.getResources().getString(R.string.permission_request))) {
            imageView.setOnClickListener(view -> {
                ((MainActivity) context).startActivityForResult(new Intent(
                        "android.settings.USAGE_ACCESS_SETTINGS"), 1);
                dismiss();
            });
        } else imageView.setOnClickListener(view -> dismiss());
    }

}
