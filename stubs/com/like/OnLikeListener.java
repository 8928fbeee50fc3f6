// Stand-in for the "Like Button" library's OnLikeListener (com.like.LikeButton, not on Maven Central).
package com.like;

public interface OnLikeListener {

    /** The user turned the button on. */
    void liked(LikeButton likeButton);

    /** The user turned the button off. */
    void unLiked(LikeButton likeButton);
}
