/*
 * Shows a one-button dialog whose text holds the charm's knock count. create builds it and setData
 * fills it, returning the dialog so that show can be chained.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.drarelin.business.charm.bean.LuckCharmBean;
import com.drarelin.muyu.R;

/**
 * Shows a newly granted luck charm.
 */
public class LuckCharmDialog extends Dialog {
    private final TextView descText;

    private LuckCharmDialog(Activity activity) {
        super(activity, R.style.CommonDialog);
        setContentView(R.layout.dialog_qifu_receive);
        descText = findViewById(R.id.txt_charm_desc);
        findViewById(R.id.txt_charm_receive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The receive button only closes the dialog.
                dismiss();
            }
        });
    }

    public static LuckCharmDialog create(Activity activity) {
        return new LuckCharmDialog(activity);
    }

    public LuckCharmDialog setData(LuckCharmBean charm) {
        // For example, knock_times 1000 reads "累计功德 1000，喜得幸运符一枚".
        descText.setText("累计功德 " + charm.getKnock_times() + "，喜得幸运符一枚");
        return this;
    }
}
