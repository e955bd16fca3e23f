/*
 * Package-private class with one update method whose body performs no work.
 */
package com.jalvovel.docshow.page.viewer;

class UpdateWorker {

    void update() {
    }
}
