package com.zalravik.SpinEngine;

import com.zalravik.iEngine.*;
import java.io.*;

public class CSEDialog extends CSEWindow {
	public CSEDialog() {}
	public CSEDialog(boolean p0) {}
	public void BringToFront() {  }
	public void Disable() {  }
	public void Enable() {  }
	public boolean IsEnabled() { return false; }
	public void FadeBackground() {  }
	public void FadeBackground(float p0, float p1) {  }
	public void FadeBackground(float p0, float p1, float p2) {  }
	public void FadeIn() {  }
	public void FadeOut() {  }
	public void PopIn() {  }
	public void PopOut() {  }
	public void SetAlpha(float p0) {  }
	public void SetAutoDelete() {  }
	public void SetAutoDelete(boolean p0) {  }
	public void SetAutoExpireInterval(int p0) {  }
	public void SetBecomeOpaque(boolean p0) {  }
	public void SetBorder(int p0, int p1) {  }
	public void SetBounds(int p0, int p1, int p2, int p3) {  }
	public void SetFadeSpeed(float p0) {  }
	public void SetModal(boolean p0) {  }
	public void SetMovingDirection(CSEDialog.DialogDirection p0) {  }
	public void SetOnRelease(SECore.CSEEvent p0) {  }
	public void SetOnTransitionEnd(SECore.CSEEvent p0) {  }
	public void SetOpaque(boolean p0) {  }
	public void SetPopupSpeed(int p0) {  }
	public void SetTargetCoordinate(float p0) {  }
	public enum DialogDirection {
		Dialog_TopToBottom, Dialog_LeftToRight;
	}
}
