package com.obrora.shareinfo;

/** The share button offered on the obrora save screen. */
public class ShareButtonInfo {
}
