package com.zalravik.SpinEngine;

import com.zalravik.iEngine.*;
import java.io.*;

public class CSESlicedDialog extends CSEWindow {
	public CSESlicedDialog() {}
	public void BringToFront() {  }
	public void FadeBackground() {  }
	public void FadeBackground(float p0, float p1) {  }
	public void PopIn() {  }
	public void PopOut() {  }
	public void SetAutoExpireInterval(int p0) {  }
	public void SetBecomeOpaque(boolean p0) {  }
	public void SetBorder(int p0, int p1) {  }
	public void SetBounds(int p0, int p1, int p2, int p3) {  }
	public void SetNumberOfSlices(int p0) {  }
	public void SetOnSliceBouncedBack(SECore.CSEReelEvent p0) {  }
	public void SetOnSliceLand(SECore.CSEReelEvent p0) {  }
	public void SetOnTimerExpire(SECore.CSEEvent p0) {  }
	public void SetSliceDirection(CSESlicedDialog.SliceDirection p0) {  }
	public enum SliceDirection {
		Slice_TopToBottomFromLeft;
		public static CSESlicedDialog.SliceDirection forValue(int p0) { return null; }
	}
}
