/*
 * Stand-in for BGAQRCode's ZBar module (cn.bingoogolapple.qrcode.zbar), which no registry here
 * serves: the code formats the app lists for the scanner.
 */
package cn.bingoogolapple.qrcode.zbar;

public enum BarcodeFormat {
    QRCODE, ISBN13, UPCA, EAN13, CODE128
}
