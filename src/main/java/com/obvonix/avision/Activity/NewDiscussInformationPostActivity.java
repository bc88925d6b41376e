/*
 * Writes an information post or an exam-experience post (Const.FROM_SCREEN tells which; its header
 * shows it). It is NewDiscussPostActivity's screen, but the file attached may be a document such as
 * a PDF as well as a picture; DiscussPostSectionSubCategoryActivity sends the kind from FROM_SCREEN.
 */
package com.obvonix.avision.Activity;

public class NewDiscussInformationPostActivity extends NewDiscussPostActivity {

    @Override
    protected String attachmentType() {
        return "*/*";
    }
}
