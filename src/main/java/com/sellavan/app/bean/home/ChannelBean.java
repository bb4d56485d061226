/*
 * Adds a channel name to the BannerBean jump and image data. Both constructors pass the four
 * shared values to the BannerBean constructor.
 */
package com.sellavan.app.bean.home;

public class ChannelBean extends BannerBean
{
    private String channel_name;    // 频道名称

    /**
     * Leaves channel_name null until setChannel_name is called.
     */
    public ChannelBean(int jump_type, int jump_key, String image_url, String target_url)
    {
        super(jump_type, jump_key, image_url, target_url);
    }

    public String getChannel_name()
    {
        return channel_name;
    }

    public void setChannel_name(String channel_name)
    {
        this.channel_name = channel_name;
    }

    public ChannelBean(int jump_type, int jump_key, String image_url, String target_url, String channel_name)
    {
        super(jump_type, jump_key, image_url, target_url);
        this.channel_name = channel_name;
    }
}
