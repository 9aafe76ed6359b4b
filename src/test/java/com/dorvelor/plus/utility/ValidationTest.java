package com.dorvelor.plus.utility;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ValidationTest {

    private static EditText field(String text) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setText(text);
        return field;
    }

    @Test
    public void blanksAreNoTextAndOnlyAnOptionalFieldMayBeLeftEmpty() {
        assertFalse(Validation.hasText(field("   ")));
        assertTrue(Validation.hasText(field(" Ann ")));
        assertFalse(Validation.isEmailAddress(field(""), true));
        assertTrue(Validation.isPhone(field(" "), false));
    }

    @Test
    public void eachFieldHasItsForm() {
        assertTrue(Validation.isEmailAddress(field("jane.citizen@example.com "), true));
        assertFalse(Validation.isEmailAddress(field("jane.citizen@"), true));
        assertTrue(Validation.isPhone(field("+61 (2) 9000-0001"), true));
        assertFalse(Validation.isPhone(field("call me"), true));
        assertTrue(Validation.isPostcode(field("2000"), true));
        assertFalse(Validation.isPostcode(field("2"), true));
        assertTrue(Validation.isMembershipNumber(field("3081031234567890"), true));
        assertFalse(Validation.isMembershipNumber(field("308103123456789X"), true));
    }
}
