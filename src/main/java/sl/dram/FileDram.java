/*
 * Prepares image files for Aliyun OSS. converFile copies an uploaded multipart file into a
 * randomly named temp file and re-encodes it at lower quality. filterImgBase64ToUrlByHtml finds
 * img tags whose src is a data URI, decodes each to a temp file, compresses it, uploads it to the
 * bucket and swaps the src for a presigned URL. Both check the temp path with inSameFolder before
 * writing.
 */
package sl.dram;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.lang.UUID;
import cn.hutool.core.text.StrFormatter;

import com.aliyun.oss.OSSClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;
import java.util.Objects;

import jodd.jerry.Jerry;
import jodd.util.StringUtil;
import jodd.util.Wildcard;

import net.coobird.thumbnailator.Thumbnails;

import org.apache.tomcat.util.http.fileupload.IOUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

@Component
public class FileDram {

    @Autowired
    private OSSClient oss;

    private final String bucketName = "startlight";
    /**
     * Fixed once when the bean is created: creation time plus 3600*1000*24*365*10 =
     * 315,360,000,000 ms, about ten years; the long literal keeps the product from overflowing
     * int.
     */
    Date expiration = new Date(new Date().getTime() + 3600l*1000*24*365*10);

    public File converFile(MultipartFile file) throws IOException {
        // 获取文件后缀
        int dot = file.getOriginalFilename().lastIndexOf(".");
        // The suffix keeps its dot: "photo.jpg" gives ".jpg", and a name with no dot gives an
        // empty suffix.
        String suffix = dot < 0 ? "" : file.getOriginalFilename().substring(dot);
        String tmpdir = System.getProperty("java.io.tmpdir");
        String uuid = UUID.fastUUID().toString();
        File filetemp = new File(tmpdir, uuid + suffix);
        // Compares the canonical parent of uuid+suffix with that of the bare uuid; a suffix
        // holding separators or ".." that moves the file out of tmpdir is refused.
        if (!inSameFolder(filetemp, new File(tmpdir, uuid))) {
            throw new IOException("Invalid file suffix: " + suffix);
        }
        // 写入临时文件
        try (FileOutputStream st = new FileOutputStream(filetemp); InputStream in = file.getInputStream()) {
            IOUtils.copy(in,st);
        }
        // 进行压缩 和降低质量（压缩等比例）
        try {
            // Scale 1.0 keeps the pixel size while quality 0.40 re-encodes, overwriting the same
            // temp file.
            Thumbnails.of(filetemp).scale(1.0d).outputQuality(0.40f).toFile(filetemp);
        }catch (Exception e){
            // 无法压缩时保留原文件
        }

        // The temp file is not deleted here; the caller owns it.
        return filetemp;
    }

    public String filterImgBase64ToUrlByHtml(String html){

        Jerry $doc = Jerry.jerry(html);

        $doc.$("img").forEach(img -> {

            String base64 = img.attr("src");

            // Only data URIs are converted; other img sources, or none, stay as they are. Returning
            // here skips just this image.
            if(base64 == null || !Wildcard.match(base64, "data:image*")){
                return;
            }
            //字符串后缀 xxx data:image/png;base64,  xxx data:image/jpg;base64,
            String exname = StringUtil.split(base64, ";")[0].split("/")[1];

            String tmpdir = System.getProperty("java.io.tmpdir");
            String uuid = UUID.fastUUID().toString();
            File filetemp = new File(tmpdir, uuid + "." + exname);
            if (!inSameFolder(filetemp, new File(tmpdir, uuid))) {
                // A failed path check skips only this image, leaving its data URI in place.
                return;
            }

            // Decodes the text after the first comma, which is the base64 payload.
            Base64.decodeToFile(base64.split(",")[1],filetemp);

            try {
                Thumbnails.of(filetemp).scale(1.0d).outputQuality(0.40f).toFile(filetemp);
            }catch (Exception e){
                // 无法压缩时保留原文件
            }

            String key = StrFormatter.format("{}/{}","base64Convert", filetemp.getName());
            oss.putObject(bucketName, key, filetemp);
            // The local copy is removed once uploaded; the URL is built from the stored key, e.g.
            // base64Convert/<uuid>.png.
            filetemp.delete();
            URL url = oss.generatePresignedUrl(bucketName, key, expiration);

            img.attr("src", url.toString());

        });

        return $doc.htmlAll(true);

    }

    private boolean inSameFolder(File file, File reference) {
        try {
            // An IOException while resolving either path counts as a mismatch, so callers refuse
            // the file.
            return Objects.equals(file.getCanonicalFile().getParentFile(), reference.getCanonicalFile().getParentFile());
        } catch (IOException e) {
            return false;
        }
    }

}
