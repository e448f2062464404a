package com.evnefen.crm;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Host side: a device reports a spinner's new selection at its next layout, as Android's own
 * AbsSpinner does; Robolectric's shadow reports it at once, before the screen has built the rest.
 */
@Implements(AbsSpinner.class)
public class HostSpinnerShadow extends ShadowAbsSpinner {
	@RealObject
	AbsSpinner spinner;

	@Implementation
	@Override
	protected void setSelection(int position, boolean animate) {
		reflector(SpinnerReflector.class, spinner).setSelection(position, animate);
	}

	@Implementation
	@Override
	protected void setSelection(int position) {
		reflector(SpinnerReflector.class, spinner).setSelection(position);
	}

	@ForType(AbsSpinner.class)
	interface SpinnerReflector {
		@Direct
		void setSelection(int position, boolean animate);

		@Direct
		void setSelection(int position);
	}
}
