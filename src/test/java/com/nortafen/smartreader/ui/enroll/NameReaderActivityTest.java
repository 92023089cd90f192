package com.nortafen.smartreader.ui.enroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.nortafen.bluekey.R;
import com.nortafen.sdk.commercial.network.admin.values.Organization;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The naming screen of a reader enrollment, started as ReaderListActivity's add item starts it.
 * It is a plain AppCompatActivity, so a bare Application serves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NameReaderActivityTest {

    @Test
    public void theNameEnteredStartsTheBleEnrollmentForTheOrganization() {
        Organization organization = Organization.createOrganization("org-1", "Acme");
        Intent start = new Intent().putExtra("com.nortafen.smartreader.ORGANIZATION_ID_EXTRA", organization);
        NameReaderActivity activity = Robolectric.buildActivity(NameReaderActivity.class, start).setup().get();

        ((EditText) activity.findViewById(R.id.edtSmartReaderName)).setText("Front door");
        ((Button) activity.findViewById(R.id.btnNameReader)).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BleEnrollReaderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Front door", next.getStringExtra("com.nortafen.smartreader.READER_NAME_EXTRA"));
        assertEquals(organization, next.getParcelableExtra("com.nortafen.smartreader.ORGANIZATION_ID_EXTRA"));
        assertTrue(activity.isFinishing());
    }
}
