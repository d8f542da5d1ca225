package com.fenrorex.universal.dagger.component;

/** Stand-in for the maker's dagger application component; nothing is injected from it here. */
public interface AppComponent {
}
