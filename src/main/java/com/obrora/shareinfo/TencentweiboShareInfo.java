/*
 * Adds nothing; inherits ShareInfoToline's fields, accessors and expiry check unchanged.
 */
package com.obrora.shareinfo;

public class TencentweiboShareInfo extends ShareInfoToline {
}
