/*
 * Stand-in for BGAQRCode (cn.bingoogolapple.qrcode.core), which no registry here serves: which
 * kinds of code the scanner looks for. The stand-in only keeps the choice.
 */
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    ALL, CUSTOM
}
