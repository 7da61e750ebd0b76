/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zalnenix.view;

class ReservedShopStub {
}
