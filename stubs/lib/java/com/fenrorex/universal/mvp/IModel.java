package com.fenrorex.universal.mvp;

/** Stand-in for the maker's universal MVP model. */
public interface IModel {
}
