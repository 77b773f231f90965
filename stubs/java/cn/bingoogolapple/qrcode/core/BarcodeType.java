/*
 * Stand-in for BGAQRCode (cn.bingoogolapple.qrcode.core), which no registry here serves: which
 * kinds of code the scanner looks for. The stand-in ignores the choice.
 */
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    ALL
}
