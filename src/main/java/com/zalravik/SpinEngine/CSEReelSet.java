package com.zalravik.SpinEngine;

import com.zalravik.iEngine.*;
import java.io.*;

public class CSEReelSet extends CSEWindow {
	public CSEReelSet() {}
	public void AddSymbol(CSETexture p0, int p1, int p2, int p3, SECore.CSESymbolEvent p4) {  }
	public void AddSymbol(CSETexture p0, int p1, int p2, int p3, SECore.CSESymbolEvent p4, SECore.CSESymbolEvent p5, boolean p6) {  }
	public void AddSymbol(CSETexture p0, int p1, int p2, int p3, SECore.CSESymbolEvent p4, SECore.CSESymbolEvent p5, boolean p6, boolean p7, int p8, SECore.CSEAnimationEvent p9, float p10) {  }
	public void AddPayline(CSEReelSet.PaylineOrder p0, int p1, int... p2) {  }
	public void AnimatePayline(int p0) {  }
	public void BringToFront() {  }
	public void DeleteAllOverlays() {  }
	public void DeleteAllPermanentSymbols() {  }
	public void Disable() {  }
	public void Enable() {  }
	public void FullHighlight() {  }
	public float GetItemAnimationFrame(int p0, int p1) { return 0; }
	public int GetPaylineCount() { return 0; }
	public CSEReelSet.PaylineInfo GetPaylineInfo(int p0) { return null; }
	public int GetReelCount() { return 0; }
	public int GetReelHeight() { return 0; }
	public int GetSymbolCount() { return 0; }
	public int GetSymbolID(int p0, int p1) { return 0; }
	public float GetSymbolPayInfo(int p0) { return 0; }
	public int GetVisibleSymbols() { return 0; }
	public void HighlightPayline(int p0) {  }
	public void HighlightSymbol(int p0, int p1) {  }
	public boolean IsEnabled() { return false; }
	public void NoHighlights() {  }
	public boolean PaylineAnimationCompleted(int p0) { return false; }
	public void RandomizeReels() {  }
	public void RandomizeReelsBack() {  }
	public void RemoveSymbol(int p0) {  }
	public boolean Running() { return false; }
	public void SetAnimationLoop(int p0, int p1, boolean p2) {  }
	public void SetBorderSize() {  }
	public void SetBouncebackSpeed(float p0) {  }
	public void SetBoundsRect(int p0, int p1, int p2, int p3) {  }
	public void SetFlasher(CSETexture p0, int p1, int p2, int p3, int p4) {  }
	public void SetMaxBend(float p0) {  }
	public void SetMinSize(float p0) {  }
	public void SetOnReelLand(SECore.CSEReelEvent p0) {  }
	public void SetOnReelSpinEnd(SECore.CSEReelEvent p0) {  }
	public void SetOnSpinEnd(SECore.CSEEvent p0) {  }
	public void SetPaylineUpdater(SECore.CSEEvent p0) {  }
	public void SetReelCount(int p0) {  }
	public void SetReelHeight(int p0) {  }
	public void SetReelItem(int p0, int p1, int p2) {  }
	public void SetReelItemAnimation(int p0, int p1, boolean p2) {  }
	public void SetReelItemAnimation(int p0, int p1, boolean p2, boolean p3) {  }
	public void SetReelMask(CSETexture p0) {  }
	public void SetReelSeparatorSize(float p0) {  }
	public void SetSymbol(int p0, CSETexture p1, int p2, int p3, int p4, SECore.CSESymbolEvent p5) {  }
	public void SetSymbol(int p0, CSETexture p1, int p2, int p3, int p4, SECore.CSESymbolEvent p5, SECore.CSESymbolEvent p6, boolean p7, boolean p8) {  }
	public void SetSymbolBounds(int p0, int p1, int p2, int p3, int p4) {  }
	public void SetSymbolDetail(int p0) {  }
	public void SetSymbolMaxShows(int p0, int p1) {  }
	public void SetSymbolMaxShows(int p0, int p1, int p2) {  }
	public void SetVisibleSymbols(int p0) {  }
	public void Spin(int p0, int p1) {  }
	public void Stop() {  }
	public void StopPaylineAnimation(int p0) {  }
	public void Terminate() {  }
	public void TerminateAnimations() {  }
	public enum PaylineOrder {
		Payline_LeftToRight, Payline_BothWays;
	}
	public static class PaylineInfo {
		public float PayAmount;
	}
}
