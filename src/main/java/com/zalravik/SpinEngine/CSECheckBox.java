package com.zalravik.SpinEngine;

import com.zalravik.iEngine.*;
import java.io.*;

public class CSECheckBox extends CSEWindow {
	public CSECheckBox() {}
	public void Disable() {  }
	public void Enable() {  }
	public boolean GetChecked() { return false; }
	public void SetBounds(int p0, int p1, int p2, int p3) {  }
	public void SetCheckBoxImage(CSETexture p0, int p1, int p2) {  }
	public void SetChecked(boolean p0) {  }
	public void SetOnClick(SECore.CSEEvent p0) {  }
}
