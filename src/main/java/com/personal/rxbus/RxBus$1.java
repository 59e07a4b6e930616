package com.personal.rxbus;

/**
 * Package-private class that declares no fields, methods or constructors.
 */
class RxBus$1 {
}
