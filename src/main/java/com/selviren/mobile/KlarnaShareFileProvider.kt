/*
 * Exposes f_2 as a public class in this package, adding no members.
 */
package com.selviren.mobile

import e2.f_2

public class KlarnaShareFileProvider : f_2()
