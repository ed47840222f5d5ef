/*
 * Stand-in for AndroidX's DialogFragment (not served here): a fragment whose view is shown in a
 * dialog made by onCreateDialog before onCreateView.
 */
package androidx.fragment.app;

import android.app.Dialog;
import android.os.Bundle;

public class DialogFragment extends Fragment {
    private Dialog dialog;

    public int getTheme() {
        return 0;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext(), getTheme());
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Through this stub's transaction the fragment is brought up at once, whereas AndroidX runs a
     * commit later on the main thread.
     */
    public void show(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commit();
    }

    public void dismiss() {
        if (manager != null) {
            manager.remove(this);
        }
    }

    @Override
    void performCreate() {
        onCreate(null);
        dialog = onCreateDialog(null);
        dialog.setOnDismissListener(d -> dismiss());
        view = onCreateView(dialog.getLayoutInflater(), null, null);
        if (view != null) {
            dialog.setContentView(view);
            onViewCreated(view, null);
        }
    }

    @Override
    void performStart() {
        super.performStart();
        dialog.show();
    }

    @Override
    void performStop() {
        dialog.hide();
        super.performStop();
    }

    @Override
    void performDestroy() {
        super.performDestroy();
        dialog.dismiss();
    }
}
