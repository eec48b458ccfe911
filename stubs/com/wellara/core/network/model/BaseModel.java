// Stand-in for the maker's network library response model (no registry serves it): dm_error 0 means success.
package com.wellara.core.network.model;

public class BaseModel {
    public int dm_error;
    public String error_msg;

    public boolean isSuccess() {
        return dm_error == 0;
    }
}
