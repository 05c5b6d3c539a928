/*
 * Opens the contact form for a watch code and fills its relation twice on the relation screen.
 * First it taps a listed name, whose text must match entry 1 of the relative array. Then it taps
 * the last row, which opens a dialog for a typed name. Each time the chosen relation must come
 * back into the form's relation field.
 */
package com.elmetra.kids.account;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmetra.kids.AppTest;
import com.elmetra.kids.R;
import com.elmetra.kids.activity.ContactActivity;
import com.elmetra.kids.activity.RelativeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

public class RelativeTest extends AppTest {

    /** The bind form asks for the relation; a listed one and then a typed one come back to it. */
    @Test
    public void listedOrTypedRelationGoesBackToTheBindForm() {
        host.launch(ContactActivity.class, new Intent().putExtra("code", "860000000000001"));
        click(R.id.input_relation);
        assertNotNull(host.waitFor(RelativeActivity.class, 3000));
        // The relation screen's back arrow must have an image set.
        assertNotNull(this.<ImageView>view(R.id.img_left).getDrawable());
        String mother = host.current().getResources().getStringArray(R.array.relative)[1];
        pick(1);
        assertNotNull(host.waitFor(ContactActivity.class, 3000));
        assertEquals(mother, this.<TextView>view(R.id.input_relation).getText().toString());

        click(R.id.input_relation);
        assertNotNull(host.waitFor(RelativeActivity.class, 3000));
        // The last adapter position is the row for typing a relation; tapping it shows the dialog
        // read below.
        pick(this.<RecyclerView>view(R.id.recyclerView).getAdapter().getItemCount() - 1);
        Dialog write = ShadowDialog.getLatestDialog();
        ((EditText) write.findViewById(R.id.edit_relative)).setText("舅舅");
        write.findViewById(R.id.dialog_unbind_sure).performClick();
        // Confirming must close the dialog before the form is shown again.
        assertFalse(write.isShowing());
        assertNotNull(host.waitFor(ContactActivity.class, 3000));
        assertEquals("舅舅", this.<TextView>view(R.id.input_relation).getText().toString());
    }

    private void pick(int position) {
        RecyclerView list = view(R.id.recyclerView);
        // Without a measure and layout the RecyclerView binds no holders and
        // findViewHolderForAdapterPosition returns null; 1080 by 1920 leaves room for the rows
        // tapped here.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // A short run lets the click's navigation take place.
        host.run(50);
    }
}
