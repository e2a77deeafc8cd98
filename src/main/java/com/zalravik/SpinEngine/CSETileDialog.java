package com.zalravik.SpinEngine;

import com.zalravik.iEngine.*;
import java.io.*;

public class CSETileDialog extends CSEWindow {
	public CSETileDialog() {}
	public void PopIn() {  }
	public void PopOut() {  }
	public void SetAutoExpireInterval(int p0) {  }
	public void SetBecomeOpaque(boolean p0) {  }
	public void SetBounds(int p0, int p1, int p2, int p3) {  }
	public void SetNumberOfTiles(int p0, int p1) {  }
	public void SetOnTransitionEnd(SECore.CSEEvent p0) {  }
	public void SetOpaque(boolean p0) {  }
	public void SetTileDirection(CSETileDialog.TileDirection p0) {  }
	public enum TileDirection {
		Value0;
		public static CSETileDialog.TileDirection forValue(int p0) { return null; }
	}
}
