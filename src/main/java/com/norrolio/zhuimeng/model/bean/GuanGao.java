/*
 * Has no fields, so a parsed reply keeps no data.
 */
package com.norrolio.zhuimeng.model.bean;

public class GuanGao {
}
