/*
 * Stores the file_data bytes in State.uploads and returns their URL.
 */
package stub.shop;

import stub.shop.State.User;

/** c=upload: pictures sent as multipart part file_data, kept in memory and served under /files/upload/. */
class UploadArea implements ShopServer.Area {
    private final State s;

    UploadArea(State s) {
        this.s = s;
    }

    @Override
    public Object handle(String a, ShopServer.Req r) {
        if (!a.equals("uploadAvatar") && !a.equals("uploadPostPic")) return null;
        User u = s.need(r);
        byte[] data = r.files.get("file_data");
        if (data == null || data.length == 0) throw new ShopServer.Fail(0, "上传失败，文件为空");
        String name = "upload/" + (a.equals("uploadAvatar") ? "avatar_" : "post_") + u.userId + "_" + (s.uploads.size() + 1) + ".jpeg";
        s.uploads.put(name, data);
        return s.url(name);
    }
}
