/*
 * Declares the single entry point that injects dependencies into an InjectionTarget.
 */
package com.jaldenia.charsoo.appusers.location;

import com.jaldenia.charsoo.appusers.gps.InjectionTarget;

public interface LocationComponent {
    void inject(InjectionTarget injectionTarget);
}
