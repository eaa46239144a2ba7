package im.whale.isd.web.api.web;

import android.content.Intent;

/**
 * What a page's file input asks for, from either engine.
 */
public interface IFileChooserParams {

    Intent createIntent();
}
