/*
 * Declares an empty package-private class with no members.
 */
package com.zalnenix.scan.camera;

class CameraStub {
}
